/*
 * Listens in the Initial pass, so the owner sees presses before child handlers, and sets
 * owner.timestamp from owner.source() on any press or release.
 */
package app.playback2

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/** Refreshes the owner's timestamp whenever a pointer is or was just pressed. */
internal suspend fun AwaitPointerEventScope.flowCollectorJob(owner: ItemFocusHandler) {
    // The loop ends only when the pointer input scope is cancelled.
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        if (event.changes.any { it.pressed || it.previousPressed }) {
            owner.timestamp = owner.source()
        }
    }
}
