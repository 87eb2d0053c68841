/*
 * Runs each CtpTdApi query once against the stub front, loaded with one account's records, and
 * prints the results. Since the front answers inside each request, every call returns without
 * waiting on another thread.
 */
package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.runBlocking
import org.garrivio.ktrader.datatype.Assets
import org.garrivio.ktrader.datatype.Direction
import org.garrivio.ktrader.datatype.Order
import org.garrivio.ktrader.datatype.OrderStatus
import org.garrivio.ktrader.datatype.Position
import org.garrivio.ktrader.datatype.SecurityInfo
import org.garrivio.ktrader.datatype.Trade

/** Runs every query job once against a stand-in front filled with a few records. */
fun main() = runBlocking {
    val front = CtpTdFront().apply {
        assets = Assets(1_000_000.0, 800_000.0, 200_000.0)
        orders += Order("1", "rb2605", Direction.LONG, 3500.0, 2, OrderStatus.FILLED)
        orders += Order("2", "rb2605", Direction.SHORT, 3520.0, 1, OrderStatus.UNFILLED)
        trades += Trade("t1", "1", "rb2605", Direction.LONG, 3500.0, 2)
        positions += Position("rb2605", Direction.LONG, 2)
        positions += Position("cu2606", Direction.SHORT, 1)
        securities += SecurityInfo("rb2605", "螺纹钢2605")
        securities += SecurityInfo("cu2606", "沪铜2606")
    }
    val api = CtpTdApi(front)
    println("login: ${api.login()}")
    println("assets: ${api.queryAssets()}")
    println("order 2: ${api.queryOrder("2")}")
    // Order 1 is FILLED, so only order 2 is printed.
    println("unfinished orders of rb2605: ${api.queryOrders("rb2605", onlyUnfinished = true)}")
    // Only the first LONG rb2605 position is returned, here the one with volume 2.
    println("long position of rb2605: ${api.queryPosition("rb2605", Direction.LONG)}")
    println("all positions: ${api.queryPositions()}")
    // Trade t1 matches on its first record, so the query resumes at once.
    println("trade t1: ${api.queryTrade("t1")}")
    println("securities: ${api.querySecurities()}")
}
