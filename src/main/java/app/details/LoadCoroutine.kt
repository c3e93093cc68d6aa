package app.details

import app.delegate.ActionHandler
import androidx.compose.foundation.gestures.detectTapGestures

/**
 * Wraps action in ActionHandler with code 2 and passes it to detectTapGestures.
 */
class LoadCoroutine(private val action: () -> Unit) : suspend (androidx.compose.ui.input.pointer.PointerInputScope) -> Unit {
    override suspend fun invoke(scope: androidx.compose.ui.input.pointer.PointerInputScope) {
        scope.detectTapGestures(null, null, onTap = ActionHandler(2, action))
    }
}
