/*
 * Copies a prepared selection into the shared selection state. This happens only when active is
 * true and the state still holds expectedKey. The current selection must also still equal the
 * prepared initial selection.
 */
package app.playback3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SyncSelectedFilter(
    private val active: Boolean,
    private val expectedKey: List<Any>,
    private val stateFlow: MutableState<PreparedSourceBrowser>,
    private val selectionState: MutableState<Any?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!active) return
        val state = stateFlow.value
        // Only applies while the state still refers to the very same list instance
        if (state.entries !== expectedKey) return
        if (state.initialSelection != selectionState.value) return
        // Assigns only on a real change, which avoids a needless state write.
        if (state.selection != selectionState.value) selectionState.value = state.selection
    }
}
