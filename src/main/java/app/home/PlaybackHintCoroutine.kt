package app.home

import kotlinx.coroutines.delay

/** Clears the playback hint after a delay, counting it as shown unless setup was dismissed meanwhile. */
internal suspend fun playbackHintCoroutine(
    showPlaybackHint: androidx.compose.runtime.MutableState<Boolean>,
    playbackHintShown: androidx.compose.runtime.MutableState<Int>,
    currentSettings: androidx.compose.runtime.MutableState<HomeSettings>,
    guidedSetupDismissed: androidx.compose.runtime.MutableState<Boolean>
) {
    if (!showPlaybackHint.value) return
    // Once the hint has been counted as shown, it is cleared right away without waiting.
    if (playbackHintShown.value >= 1) {
        showPlaybackHint.value = false
        return
    }
    val delayMs = if (currentSettings.value.fastTimeouts) 1500L else 900L
    delay(delayMs)
    // Rechecked after the delay because the hint may have been hidden meanwhile.
    if (showPlaybackHint.value && !guidedSetupDismissed.value) {
        playbackHintShown.value += 1
    }
    showPlaybackHint.value = false
}
