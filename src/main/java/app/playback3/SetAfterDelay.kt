/*
 * Sets a boolean state to true after 70 ms per index, so index 3 waits 210 ms.
 */
package app.playback3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun MutableState<Boolean>.setAfterDelay(index: Int) {
    delay(index * 70L)
    value = true
}
