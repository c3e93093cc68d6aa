/*
 * Runs action, wrapped in an ActionHandler, whenever the pointer scope detects a tap.
 */
package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.delegate.ActionHandler

suspend fun PointerInputScope.refresh(action: () -> Unit) {
    detectTapGestures(onTap = ActionHandler(21, action))
}
