/*
 * Runs the supplied callback on each tap detected in the given pointer input scope, suspending
 * while it listens.
 */
package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class CategoryTreeRefresher(
    private val callback: () -> Unit
) {
    suspend fun refresh(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { callback() })
    }
}
