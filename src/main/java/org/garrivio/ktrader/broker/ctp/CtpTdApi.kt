/*
 * Turns the front's record-by-record callbacks into suspending queries. Each query parks a
 * continuation, with its filters, in requestMap under a fresh id and then sends the request. The
 * matching onRsp handler gathers or matches records for that id and resumes the query through
 * resume, which removes the entry. Answers for an id with no entry are dropped.
 */
package org.garrivio.ktrader.broker.ctp

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.garrivio.ktrader.datatype.Assets
import org.garrivio.ktrader.datatype.Direction
import org.garrivio.ktrader.datatype.Order
import org.garrivio.ktrader.datatype.OrderStatus
import org.garrivio.ktrader.datatype.Position
import org.garrivio.ktrader.datatype.SecurityInfo
import org.garrivio.ktrader.datatype.Trade

// CTP 交易接口：发送查询请求，收到交易前置的应答后恢复等待的查询
class CtpTdApi(private val front: CtpTdFront) {

    /**
     * Entries live from parking until resume, so an empty map means no query is waiting.
     */
    internal val requestMap = ConcurrentHashMap<Int, RequestContinuation>()
    private val nextRequestId = AtomicInteger()

    init {
        // This must come before any request, since the front answers by calling back into this
        // object.
        front.registerSpi(this)
    }

    suspend fun login() = request(front::reqUserLogin) { awaitLogin(it) }

    suspend fun queryAssets() = request(front::reqQryTradingAccount) { CtpTdApiQueryAssets(this, it).query() }

    suspend fun queryOrder(orderId: String) = request(front::reqQryOrder) { CtpTdApiQueryOrder(this, it, orderId).query() }

    suspend fun queryOrders(code: String, onlyUnfinished: Boolean = false) =
        request(front::reqQryOrder) { CtpTdApiQueryOrders(this, it, code, onlyUnfinished).query() }

    suspend fun queryPosition(code: String, direction: Direction) =
        request({ front.reqQryInvestorPosition(it, code) }) { CtpTdApiQueryPosition(this, it, direction).query() }

    /**
     * A null code is sent as an empty string, which the front reads as every code.
     */
    suspend fun queryPositions(code: String? = null) =
        request({ front.reqQryInvestorPosition(it, code.orEmpty()) }) { CtpTdApiQueryPositions(this, it, code).query() }

    suspend fun queryTrade(tradeId: String) = request(front::reqQryTrade) { CtpTdApiQueryTrade(this, it, tradeId).query() }

    suspend fun querySecurities() = request(front::reqQryInstrument) { awaitSecurityInfoList(it) }

    /**
     * Parks the continuation under a fresh request id before sending the request, since the front
     * may answer at once, then waits for the answer.
     */
    private suspend fun <T> request(send: (Int) -> Unit, await: suspend (Int) -> T): T = coroutineScope {
        val requestId = nextRequestId.incrementAndGet()
        // UNDISPATCHED runs await at once, up to its first suspension, so the entry exists before
        // send. A front that answers inside send would otherwise find no entry, and the query
        // would hang.
        val result = async(start = CoroutineStart.UNDISPATCHED) { await(requestId) }
        send(requestId)
        result.await()
    }

    /**
     * Removes the entry under requestId and resumes it with value, or with error when that is set.
     */
    private fun resume(requestId: Int, value: Any?, error: Throwable? = null) {
        @Suppress("UNCHECKED_CAST")
        val continuation = requestMap.remove(requestId)?.continuation as CancellableContinuation<Any?>? ?: return
        if (error == null) continuation.resume(value) else continuation.resumeWithException(error)
    }

    internal fun onRspUserLogin(requestId: Int, isLast: Boolean) = resume(requestId, Unit)

    internal fun onRspQryTradingAccount(assets: Assets, requestId: Int, isLast: Boolean) = resume(requestId, assets)

    internal fun onRspQryOrder(order: Order?, requestId: Int, isLast: Boolean) {
        val data = (requestMap[requestId] ?: return).data as QueryOrdersData
        // For a single-order lookup, the first matching record resumes the query and later records
        // stop at the lookup above. With no match, the last record, or a lone null one, fails the
        // query.
        if (data.lookingFor != null) {
            if (order?.orderId == data.lookingFor) resume(requestId, order)
            else if (isLast) resume(requestId, null, NoSuchElementException("Order ${data.lookingFor} not found"))
            return
        }
        // For a list query, onlyUnclosed drops FILLED and CANCELED orders, so the statuses FILLED,
        // PARTIALLY_FILLED, CANCELED, UNFILLED keep the second and fourth.
        if (order != null && order.code == data.codeLookingFor &&
            !(data.onlyUnclosed && (order.status == OrderStatus.FILLED || order.status == OrderStatus.CANCELED))
        ) data.orders += order
        if (isLast) resume(requestId, data.orders)
    }

    internal fun onRspQryTrade(trade: Trade?, requestId: Int, isLast: Boolean) {
        val data = (requestMap[requestId] ?: return).data as QueryTradesData
        // A null trade never matches the non-null tradeId, so an empty answer ends in the
        // not-found error.
        if (trade?.tradeId == data.tradeId) resume(requestId, trade)
        else if (isLast) resume(requestId, null, NoSuchElementException("Trade ${data.tradeId} not found"))
    }

    internal fun onRspQryInvestorPosition(position: Position?, requestId: Int, isLast: Boolean) {
        val entry = requestMap[requestId] ?: return
        @Suppress("UNCHECKED_CAST")
        val positions = entry.data as MutableList<Position>
        if (position != null) positions += position
        if (!isLast) return
        // A tag naming a Direction marks a single-position query; any other tag, such as the
        // default empty one, returns the whole list.
        val direction = Direction.entries.find { it.name == entry.tag } ?: return resume(requestId, positions)
        val found = positions.find { it.direction == direction }
        // Only the first position of that direction is kept; for cu, with only a LONG record, a
        // SHORT query fails.
        resume(requestId, found, if (found == null) NoSuchElementException("No $direction position") else null)
    }

    internal fun onRspQryInstrument(info: SecurityInfo?, requestId: Int, isLast: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val securities = (requestMap[requestId] ?: return).data as MutableList<SecurityInfo>
        if (info != null) securities += info
        if (isLast) resume(requestId, securities)
    }

}
