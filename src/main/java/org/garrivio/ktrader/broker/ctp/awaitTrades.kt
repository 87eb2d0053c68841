/*
 * Suspends the caller until the continuation stored under the request id is resumed with a
 * List<Trade>.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.Trade

/**
 * Unlike the job variants, the entry's data is the caller's QueryTradesData rather than an empty
 * list.
 */
private suspend inline fun CtpTdApi.awaitTrades(requestId: Int, reqData: QueryTradesData) = suspendCancellableCoroutine<List<Trade>> { continuation ->
    requestMap[requestId] = RequestContinuation(requestId = requestId, continuation = continuation, data = reqData)
}
