package app.playback2

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.ui.screens.collections.CollectionsStateSetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Hides the source switch overlay when no source is selected; otherwise waits briefly
 * and hands the overlay state on.
 */
class DelayedSourceCheckCoroutine(
    private val sourceSelected: MutableState<Boolean>,
    private val showSourceSwitchOverlay: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no source selected, the overlay is hidden at once, with no delay.
        if (!sourceSelected.value) {
            showSourceSwitchOverlay.value = false
            return
        }
        // If the scope is cancelled during this wait, the overlay state is not handed on.
        delay(260L)
        val frame = CollectionsStateSetter(29, showSourceSwitchOverlay)
        showBriefly(frame)
    }
}
