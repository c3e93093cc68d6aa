/*
 * Shows a buffering flag for 1.5 seconds when the player index is positive, either called directly
 * or run as a suspend lambda that takes a coroutine scope.
 */
package app.playback2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class BufferingIndicatorDelay(
    private val player: MutableIntState,
    private val bufferingState: MutableState<Boolean>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        // A zero or negative index leaves the flag untouched.
        if (player.intValue <= 0) return
        bufferingState.value = true
        delay(1500L)
        bufferingState.value = false
    }

    /** The launched form TrackListWrapper (kind 1) remembers and starts with its loading state and selection index. */
    constructor(completion: kotlin.coroutines.Continuation<*>?, bufferingState: MutableState<Boolean>, player: MutableIntState) : this(player, bufferingState)

    /**
     * The scope is ignored, and both entry points run the same timed toggle.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
