package org.garrivio.ktrader.broker.ctp

import java.util.concurrent.ConcurrentHashMap

// CTP 交易接口
class CtpTdApi {

    internal val requestMap = ConcurrentHashMap<Int, RequestContinuation>()

}
