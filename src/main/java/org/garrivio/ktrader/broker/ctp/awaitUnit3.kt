/*
 * Registers a Unit continuation under a request id and suspends until it is resumed.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Cancelling the caller ends the wait, because the coroutine is cancellable.
 */
private suspend inline fun CtpTdApi.awaitUnit3(requestId: Int) = suspendCancellableCoroutine<Unit> { continuation ->
    requestMap[requestId] = RequestContinuation(requestId = requestId, continuation = continuation)
}
