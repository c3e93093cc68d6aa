package com.zenvaria.tv.data.repository

import app.core.ForegroundState
import kotlinx.coroutines.delay
import zg.u0_2

/**
 * Flush loop. Waits 30 s, then keeps waiting while work is pending, then waits on
 * [ForegroundState.foregroundFlowProvider] and runs the flush if nothing is pending.
 * The flushing flag is cleared however the loop ends.
 */
internal class SyncFlushLoop(private val repository: IptvRepository) {
    suspend operator fun invoke() {
        try {
            CoroutineLauncherDelay.initial()
            // Wait while work is pending, checking at most 20 times, 3 s apart.
            var wait = 0
            // Stops after 20 checks (about 60 s) even if work is still pending; the flush below is
            // then skipped.
            while (repository.pendingCount.get() > 0 && wait < 20) {
                delay(3_000L)
                wait++
            }
            u0_2.l(ForegroundState.foregroundFlowProvider, ForegroundStateCheck())
            if (repository.pendingCount.get() == 0) {
                repository.runFlush()
            }
        } finally {
            // Runs on cancellation or an exception as well, so the flag never stays set.
            repository.flushing.set(false)
        }
    }

    private object CoroutineLauncherDelay {
        suspend fun initial() = delay(30_000L)
    }
}
