package org.garrivio.ktrader.broker.ctp

import kotlinx.coroutines.CancellableContinuation

/**
 * A continuation parked under requestId until the answer to that request resumes it; tag and data
 * hold what the answer must match or fill.
 */
internal class RequestContinuation(
    val requestId: Int,
    val continuation: CancellableContinuation<*>,
    val tag: String = "",
    val data: Any = Unit
)
