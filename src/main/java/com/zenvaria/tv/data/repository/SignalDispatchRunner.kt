/*
 * Adapts one suspending call for a signal value into a block taking a CoroutineScope, passing a
 * SignalJob and LockoutGuard.lockedUntilFlow.
 */
package com.zenvaria.tv.data.repository

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.core.LockoutGuard

class SignalDispatchRunner(
    private val signal: Long
) : suspend (CoroutineScope) -> Any? {
    /**
     * If the callee finishes without suspending, its value returns at once; otherwise this
     * coroutine resumes later with the callee's result.
     */
    override suspend fun invoke(seedScope: CoroutineScope): Any? =
        // Passes the current continuation straight to the flow call.
        suspendCoroutineUninterceptedOrReturn { continuation ->
            zg.u0_2.l(LockoutGuard.lockedUntilFlow, SignalJob(signal, null), continuation)
        }
}
