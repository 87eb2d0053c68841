/*
 * Holds the filters that onRspQryOrder applies and, for a list query, the orders it collects,
 * which become the result when the last record arrives.
 */
package org.garrivio.ktrader.broker.ctp

import org.garrivio.ktrader.datatype.Order

/**
 * What an orders query looks for: one order by id, or the orders of one code; a list query
 * collects them into orders.
 */
internal class QueryOrdersData(
    val lookingFor: String?,
    val codeLookingFor: String? = null,
    val onlyUnclosed: Boolean = false
) {
    val orders = mutableListOf<Order>()
}
