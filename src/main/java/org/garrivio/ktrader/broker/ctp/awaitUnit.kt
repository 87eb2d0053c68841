/*
 * Suspends on a request id until the stored continuation is resumed with Unit or an exception.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The entry is built without data, holding only the id and the continuation.
 */
private suspend inline fun CtpTdApi.awaitUnit(requestId: Int) = suspendCancellableCoroutine<Unit> { continuation ->
    requestMap[requestId] = RequestContinuation(requestId = requestId, continuation = continuation)
}
