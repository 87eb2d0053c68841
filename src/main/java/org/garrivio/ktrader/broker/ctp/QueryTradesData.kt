package org.garrivio.ktrader.broker.ctp

/**
 * The id of the trade that a trade query looks for.
 */
internal class QueryTradesData(val tradeId: String)
