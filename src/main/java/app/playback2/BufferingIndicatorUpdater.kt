package app.playback2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Shows the indicator for three seconds when a selection exists.
 */
class BufferingIndicatorUpdater(
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val selectionIndex: MutableIntState,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    suspend fun run() {
        // An index of 0 or below leaves the indicator untouched.
        if (selectionIndex.value > 0) {
            loadingState.value = true
            // The indicator stays visible for 3000 ms.
            delay(3000L)
            loadingState.value = false
        }
    }

    /** The launched form TrackListWrapper (other kinds) remembers and starts with its loading state and selection index. */
    constructor(completion: kotlin.coroutines.Continuation<*>?, loadingState: androidx.compose.runtime.MutableState<Boolean>, selectionIndex: MutableIntState) : this(loadingState, selectionIndex)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()
}
