/*
 * Sets a visibility flag after a 300 ms delay; it does nothing when disabled or when the flag is
 * already true.
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedVisibilityFlag(
    private val enabled: Boolean,
    private val flagState: MutableState<Boolean>,
) {
    suspend fun run() {
        if (!enabled || flagState.value) return
        delay(300)
        flagState.value = true
    }
}
