/*
 * Installs a tap detector on a pointer input scope that suspends while it runs; each tap goes to a
 * CallbackLambda built from the callback, 29 and stateHolder.
 */
package app.livetv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.playback2.CallbackLambda

class RetryOverlayAction(private val callback: (Any) -> Any?, private val stateHolder: EnrichedChannel) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = CallbackLambda(callback, 29, stateHolder))
    }
}
