/*
 * Suspends until a list of positions arrives, keyed by requestId in the API's request map.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.Position

// 查询持仓列表
internal class CtpTdApiQueryPositions(
    private val api: CtpTdApi,
    private val requestId: Int,
    private val code: String?
) {

    suspend fun query() = suspendCancellableCoroutine<List<Position>> {
        // A null code is stored as an empty string, and an empty mutable list travels alongside.
        api.requestMap[requestId] = RequestContinuation(requestId, it, code.orEmpty(), mutableListOf<Position>())
    }

}
