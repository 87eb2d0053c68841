/*
 * Waits for one Order by its id, parking the continuation in the API's request map under
 * requestId.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.suspendCancellableCoroutine
import org.garrivio.ktrader.datatype.Order

internal class CtpTdApiQueryOrder(
    private val api: CtpTdApi,
    private val requestId: Int,
    private val orderId: String,
) {

    suspend fun query() = suspendCancellableCoroutine<Order> {
        // orderId goes in as lookingFor; the orders list query fills this same QueryOrdersData
        // type differently.
        api.requestMap[requestId] = RequestContinuation(requestId, it, data = QueryOrdersData(lookingFor = orderId))
    }

}
