/*
 * Runs the status refresh loop. It waits for the worker job and an optional initial delay. Then it
 * calls refreshStatus with the current mode until the scope is cancelled or the session stops or
 * leaves the foreground.
 */
package app.sync3

import wg.CoroutineLauncher
import wg.CoroutineScope
import wg.Job3

class PeriodicSyncLoop(
    private val worker: Job3?,
    private val delayMillis: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        this.worker?.join()
        // A zero or negative delay is skipped.
        if (this.delayMillis > 0) {
            CoroutineLauncher.delay(this.delayMillis)
        }
        // Refresh while the session is started and in the foreground; poll less often once ready.
        while (true) {
            if (!CoroutineLauncher.isActive(scope)) {
                return
            }
            if (!SessionController.started || !SessionController.inForeground) {
                return
            }
            val mode = SessionController.mode
            SessionController.refreshStatus(mode)
            CoroutineLauncher.delay(if (SessionController.ready) 300000.toLong() else 30000.toLong())
        }
    }
}
