/*
 * Awaits pointer events one after another forever, ending only when its coroutine is cancelled.
 */
package app.playback3

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

private suspend fun AwaitPointerEventScope.runFilterLoop() {
    while (true) {
        awaitPointerEvent()
    }
}
