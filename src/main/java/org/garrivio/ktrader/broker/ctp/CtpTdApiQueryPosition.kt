/*
 * Suspends until a single Position for one direction arrives, keyed by requestId in the API's
 * request map.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.Direction
import org.garrivio.ktrader.datatype.Position

// 查询持仓
internal class CtpTdApiQueryPosition(
    private val api: CtpTdApi,
    private val requestId: Int,
    private val direction: Direction
) {

    suspend fun query() = suspendCancellableCoroutine<Position> {
        // The direction's enum name and an empty mutable Position list are stored with the
        // continuation.
        api.requestMap[requestId] = RequestContinuation(requestId, it, direction.name, mutableListOf<Position>())
    }

}
