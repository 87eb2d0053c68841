/*
 * Suspends until one Trade, named by tradeId, arrives, keyed by requestId in the API's request
 * map.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.Trade

internal class CtpTdApiQueryTrade(
    private val api: CtpTdApi,
    private val requestId: Int,
    private val tradeId: String,
) {

    suspend fun query() = suspendCancellableCoroutine<Trade> {
        // tradeId is wrapped in QueryTradesData and kept with the continuation.
        api.requestMap[requestId] = RequestContinuation(requestId, it, data = QueryTradesData(tradeId))
    }

}
