package org.garrivio.ktrader.datatype

// 订单
data class Order(
    val orderId: String,
    val code: String,
    val direction: Direction,
    val price: Double,
    val volume: Int,
    val status: OrderStatus
)
