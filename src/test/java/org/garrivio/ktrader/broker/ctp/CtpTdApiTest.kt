/*
 * Checks CtpTdApi against the stub front, which answers inside each request call. The tests fill
 * the front's records, run queries, and compare the results or the NoSuchElementException message.
 */
package org.garrivio.ktrader.broker.ctp

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import org.garrivio.ktrader.datatype.Assets
import org.garrivio.ktrader.datatype.Direction.LONG
import org.garrivio.ktrader.datatype.Direction.SHORT
import org.garrivio.ktrader.datatype.Order
import org.garrivio.ktrader.datatype.OrderStatus.*
import org.garrivio.ktrader.datatype.Position
import org.garrivio.ktrader.datatype.SecurityInfo
import org.garrivio.ktrader.datatype.Trade

class CtpTdApiTest {

    private val front = CtpTdFront()
    /**
     * Constructing the api registers it with the front, so front must exist first.
     */
    private val api = CtpTdApi(front)

    /**
     * Returns the exception message so a test can check that it names the missing id or direction.
     */
    private suspend fun failure(query: suspend () -> Any) = assertFailsWith<NoSuchElementException> { query() }.message!!

    @Test
    fun loginAndAssets() = runBlocking {
        front.assets = Assets(100.0, 80.0, 20.0)
        assertEquals(Unit, api.login())
        assertEquals(front.assets, api.queryAssets())
        // Every finished query has removed its entry from requestMap.
        assertTrue(api.requestMap.isEmpty())
    }

    @Test
    fun orders() = runBlocking {
        // The index becomes the orderId, so order 1 is PARTIALLY_FILLED and order 3 is UNFILLED.
        val rb = listOf(FILLED, PARTIALLY_FILLED, CANCELED, UNFILLED).mapIndexed { i, s -> Order("$i", "rb", LONG, 1.0, 1, s) }
        front.orders += rb + Order("9", "cu", LONG, 1.0, 1, UNFILLED)
        assertEquals(rb[1], api.queryOrder("1"))
        assertTrue("7" in failure { api.queryOrder("7") })
        assertEquals(rb, api.queryOrders("rb"))
        assertEquals(listOf(rb[1], rb[3]), api.queryOrders("rb", onlyUnfinished = true))
        // There are no au orders, yet the last record still resumes the query with an empty list.
        assertEquals(emptyList(), api.queryOrders("au"))
    }

    @Test
    fun trade() = runBlocking {
        front.trades += Trade("t1", "1", "rb", LONG, 1.0, 1)
        assertEquals(front.trades[0], api.queryTrade("t1"))
        assertTrue("t9" in failure { api.queryTrade("t9") })
    }

    @Test
    fun positions() = runBlocking {
        val (rbLong, rbShort, cuLong) = listOf(Position("rb", LONG, 1), Position("rb", SHORT, 2), Position("cu", LONG, 3))
        front.positions += listOf(rbLong, rbShort, cuLong)
        assertEquals(rbShort, api.queryPosition("rb", SHORT))
        assertEquals(cuLong, api.queryPosition("cu", LONG))
        // Only cuLong comes back for cu, so the SHORT lookup fails.
        assertTrue("SHORT" in failure { api.queryPosition("cu", SHORT) })
        assertEquals(listOf(rbLong, rbShort), api.queryPositions("rb"))
        // A null code is sent as an empty string, which the front answers with every position.
        assertEquals(front.positions, api.queryPositions())
        assertEquals(emptyList(), api.queryPositions("au"))
    }

    @Test
    fun securities() = runBlocking {
        // With no securities, the front makes one call with null and isLast, which resumes the
        // query with an empty list.
        assertEquals(emptyList(), api.querySecurities())
        front.securities += listOf(SecurityInfo("rb", "螺纹钢"), SecurityInfo("cu", "沪铜"))
        assertEquals(front.securities, api.querySecurities())
    }

}
