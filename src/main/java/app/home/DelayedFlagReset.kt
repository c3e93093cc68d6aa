/*
 * Waits 5 s before enabling or 10 s before disabling the secondary flow flag, unless it already
 * holds that value.
 */
package app.home

import app.core.PlaybackFlags
import kotlinx.coroutines.delay

class DelayedFlagReset(private val enabled: Boolean) {
    suspend fun reset() {
        if (PlaybackFlags.secondaryFlowProvider.flow.value == enabled) return
        delay(if (enabled) 5000L else 10000L)
        PlaybackFlags.setSecondaryFlow(enabled)
    }
}
