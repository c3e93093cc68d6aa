/*
 * Installs tap detection on the pointer scope. Long presses go to primary and taps go to
 * secondary, each wrapped in an ActionHandler.
 */
package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.delegate.ActionHandler

suspend fun PointerInputScope.pairedAction(primary: () -> Unit, secondary: () -> Unit) {
    detectTapGestures(
        onLongPress = ActionHandler(
            13,
            primary
        ),
        onTap = ActionHandler(
            14,
            secondary
        )
    )
}
