/*
 * Parks a bare continuation, with no tag or data, which onRspUserLogin resumes with Unit.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends with no result until the entry under requestId is resumed.
 */
internal suspend fun CtpTdApi.awaitLogin(requestId: Int) = suspendCancellableCoroutine<Unit> {
    requestMap[requestId] = RequestContinuation(requestId, it)
}
