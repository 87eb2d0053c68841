/*
 * Suspends until resumed with a SecurityInfo list, registering the continuation under requestId
 * together with a fresh empty mutable list.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.SecurityInfo

internal suspend fun CtpTdApi.awaitSecurityInfoList(requestId: Int): List<SecurityInfo> = suspendCancellableCoroutine {
    requestMap[requestId] = RequestContinuation(requestId, it, data = mutableListOf<SecurityInfo>())
}
