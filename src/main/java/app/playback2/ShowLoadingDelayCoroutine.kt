package app.playback2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Sets the flag after 15 seconds unless it is already set.
private suspend fun showAfterDelay(enabled: Boolean, shown: MutableState<Boolean>) {
    // The flag is checked only before waiting. After 15000 ms it is set even if it changed
    // meanwhile.
    if (enabled && !shown.value) {
        delay(15000L)
        shown.value = true
    }
}
