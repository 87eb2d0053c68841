/*
 * Suspends until a list of orders is ready, storing the continuation under requestId together with
 * the search criteria.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.Order

// 查询订单列表
internal class CtpTdApiQueryOrders(
    private val api: CtpTdApi,
    private val requestId: Int,
    private val code: String,
    private val onlyUnfinished: Boolean
) {

    suspend fun query() = suspendCancellableCoroutine<List<Order>> {
        // lookingFor is null here, unlike the single-order query; code and onlyUnfinished pass
        // through as codeLookingFor and onlyUnclosed.
        api.requestMap[requestId] = RequestContinuation(requestId, it, data = QueryOrdersData(lookingFor = null, codeLookingFor = code, onlyUnclosed = onlyUnfinished))
    }

}
