package app.settings

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * delay is cancellable, so a cancel within 100 ms means callback.requestFocus() never runs.
 */
suspend fun delayed100MsCoroutine(callback: FocusRequester){
    delay(100); callback.requestFocus()
}
