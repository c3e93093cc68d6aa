/*
 * Waits a fixed 300000 delay, then resets SessionController.tvActiveState to null and false.
 */
package app.sync3

import wg.CoroutineLauncher

class DelayedFlagReset {
    suspend fun run() {
        CoroutineLauncher.delay(300000)
        SessionController.tvActiveState.updateState(null, false)
    }
}
