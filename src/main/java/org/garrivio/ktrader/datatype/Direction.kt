package org.garrivio.ktrader.datatype

// 买卖方向
enum class Direction { LONG, SHORT }
