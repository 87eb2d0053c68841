// Stand-in for the CTP trading front: a broker's server reached through SFIT's native trader API,
// neither of which runs here. It holds one account's records and answers each request at once.
package org.garrivio.ktrader.broker.ctp

import org.garrivio.ktrader.datatype.Assets
import org.garrivio.ktrader.datatype.Order
import org.garrivio.ktrader.datatype.Position
import org.garrivio.ktrader.datatype.SecurityInfo
import org.garrivio.ktrader.datatype.Trade

/**
 * Each request here runs its callbacks on the caller's thread before returning, whereas the native
 * CTP trader API returns at once and delivers responses later on its own thread.
 */
class CtpTdFront {

    var assets = Assets(0.0, 0.0, 0.0)
    val orders = mutableListOf<Order>()
    val trades = mutableListOf<Trade>()
    val positions = mutableListOf<Position>()
    val securities = mutableListOf<SecurityInfo>()
    private lateinit var spi: CtpTdApi

    fun registerSpi(api: CtpTdApi) {
        spi = api
    }

    fun reqUserLogin(requestId: Int) = spi.onRspUserLogin(requestId, true)

    fun reqQryTradingAccount(requestId: Int) = spi.onRspQryTradingAccount(assets, requestId, true)

    fun reqQryOrder(requestId: Int) = answer(orders, requestId, spi::onRspQryOrder)

    fun reqQryTrade(requestId: Int) = answer(trades, requestId, spi::onRspQryTrade)

    /** Answers only the positions of code, or all of them for an empty code. */
    fun reqQryInvestorPosition(requestId: Int, code: String) =
        answer(positions.filter { code.isEmpty() || it.code == code }, requestId, spi::onRspQryInvestorPosition)

    fun reqQryInstrument(requestId: Int) = answer(securities, requestId, spi::onRspQryInstrument)

    /** Answers record by record, isLast on the last; no records is one call with none. */
    private fun <T> answer(records: List<T>, requestId: Int, callback: (T?, Int, Boolean) -> Unit) {
        if (records.isEmpty()) callback(null, requestId, true)
        records.forEachIndexed { i, record -> callback(record, requestId, i == records.lastIndex) }
    }

}
