/*
 * Wraps Compose tap detection so each tap on the pointer input calls the given callback.
 */
package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectClick(onClick: () -> Unit) {
    detectTapGestures(onTap = { onClick() })
}
