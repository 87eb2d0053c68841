package org.garrivio.ktrader.datatype

// 成交记录
data class Trade(
    val tradeId: String,
    val orderId: String,
    val code: String,
    val direction: Direction,
    val price: Double,
    val volume: Int
)
