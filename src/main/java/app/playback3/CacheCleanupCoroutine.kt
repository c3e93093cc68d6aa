package app.playback3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import screens.StateLambda

/**
 * Pointer input block whose taps are handled with the given state.
 */
class CacheCleanupCoroutine(
    val listState: q0.u0_2,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // Taps go to StateLambda(13) holding listState, which stays fixed for as long as this
        // block runs.
        scope.detectTapGestures(onTap = StateLambda(13, listState))
    }
}
