/*
 * Waits for completion of a request that returns no value, keyed by its request id.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The registration runs inside the block, before the coroutine actually suspends.
 */
private suspend inline fun CtpTdApi.awaitUnit2(requestId: Int) = suspendCancellableCoroutine<Unit> { continuation ->
    requestMap[requestId] = RequestContinuation(requestId = requestId, continuation = continuation)
}
