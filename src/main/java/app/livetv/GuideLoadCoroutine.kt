/*
 * Installs a tap detector on the pointer scope and routes taps to ActionHandler kind 11, which
 * wraps onClick.
 */
package app.livetv

import app.delegate.ActionHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal class GuideLoadCoroutine(
    private val onClick: () -> Unit,
) {
    suspend operator fun invoke(it: PointerInputScope) {
        return it.detectTapGestures(onTap = ActionHandler(11, onClick))
    }
}
