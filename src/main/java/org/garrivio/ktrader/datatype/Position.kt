package org.garrivio.ktrader.datatype

// 持仓
data class Position(val code: String, val direction: Direction, val volume: Int)
