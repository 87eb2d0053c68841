/*
 * Suspends a coroutine on a request id and registers its continuation so that a List<Job> can be
 * delivered to it later.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The registry entry starts with an empty ArrayList<Job> as its data.
 */
private suspend inline fun CtpTdApi.awaitJobs(requestId: Int) = suspendCancellableCoroutine<List<Job>> { continuation ->
    requestMap[requestId] = RequestContinuation(requestId = requestId, continuation = continuation, data = ArrayList<Job>())
}
