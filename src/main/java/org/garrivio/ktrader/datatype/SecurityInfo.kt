package org.garrivio.ktrader.datatype

// 证券信息
data class SecurityInfo(val code: String, val name: String)
