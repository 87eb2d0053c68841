/*
 * Suspends a caller until an Assets result comes back for one request id.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.Assets

// 查询资金
internal class CtpTdApiQueryAssets(
    private val api: CtpTdApi,
    private val requestId: Int
) {

    suspend fun query() = suspendCancellableCoroutine<Assets> {
        // The block runs before the coroutine suspends, so the entry already exists while the
        // caller waits.
        api.requestMap[requestId] = RequestContinuation(requestId, it)
    }

}
