/*
 * Builds a new IndexedLambda(27) on each invocation. It receives the taps from detectTapGestures,
 * which keeps waiting for gestures until its coroutine is cancelled.
 */
package app.playback3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import common.IndexedLambda

/**
 * Pointer input block that handles taps.
 */
class ProfileListLoadCoroutine : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = IndexedLambda(27))
    }
}
