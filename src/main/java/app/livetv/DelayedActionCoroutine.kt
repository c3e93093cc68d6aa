package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Requests focus when the overlay is visible, [flag] is set and [text] is not blank,
 * then requests it once more after a short delay if all of that still holds.
 */
internal suspend fun CoroutineScope.delayedAction(
    disabled: Boolean,
    input: QuickZapOverlayInput,
    flag: MutableState<Boolean>,
    text: MutableState<String?>,
    focus: FocusRequester,
) {
    if (disabled) return
    if (!input.visible || !flag.value || text.value.isNullOrBlank()) return
    // Any exception from requestFocus is swallowed.
    runCatching { focus.requestFocus() }
    delay(32L)
    // State may change during the delay, so every condition is checked again.
    if (input.visible && flag.value && !text.value.isNullOrBlank()) {
        runCatching { focus.requestFocus() }
    }
}
