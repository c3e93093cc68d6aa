/*
 * Runs the start callback, then stores the current time in the shared slot-start reference.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

internal class RecordSlotStartTime(
    private val onStarted: suspend () -> Unit,
    private val slotStartedAt: Ref.LongRef,
    private val nowMs: () -> Long,
) {
    suspend operator fun invoke() {
        onStarted()
        // The time is read only after onStarted returns, so any time the callback takes is
        // excluded from the recorded start.
        slotStartedAt.element = nowMs()
    }
}
