package org.garrivio.ktrader.datatype

// 资金
data class Assets(val total: Double, val available: Double, val frozen: Double)
