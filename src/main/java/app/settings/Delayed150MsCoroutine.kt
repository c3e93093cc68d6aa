package app.settings

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * delay is cancellable, so a cancel within 150 ms means callback.requestFocus() never runs.
 */
suspend fun delayed150MsCoroutine(callback: FocusRequester){
    delay(150); callback.requestFocus()
}
