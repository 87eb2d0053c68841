/*
 * Works like awaitJobs: it stores a continuation under the request id and waits for a List<Job>.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each call gives its entry a fresh, empty ArrayList<Job> as data.
 */
private suspend inline fun CtpTdApi.awaitJobsAgain(requestId: Int) = suspendCancellableCoroutine<List<Job>> { continuation ->
    requestMap[requestId] = RequestContinuation(requestId = requestId, continuation = continuation, data = ArrayList<Job>())
}
