package org.garrivio.ktrader.datatype

// 订单状态
enum class OrderStatus { UNFILLED, PARTIALLY_FILLED, FILLED, CANCELED }
