/*
 * Focus and selection callback that writes into a shared MutableState and forwards a value
 * downstream, with kind choosing the behaviour; the secondary constructor fixes kind to 0.
 */
package app.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class StateSyncCallback2(
    private val downstream: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    constructor(state: MutableState<Any?>, downstream: (Any?) -> Unit) : this(downstream, state, 0)

    override fun invoke(value: Any?) {
        when (kind) {
            1, 3, 4, 5, 6, 7 -> {
                val focusState = value as FocusState
                state.value = focusState.isFocused
                downstream(focusState.isFocused)
            }
            2 -> downstream(state.value as String)
            8 -> {
                val b = value as Boolean
                state.value = b
                downstream(b)
            }
            0 -> {
                // An out-of-range index yields null, and nothing is forwarded.
                val next = (state.value as LiveChannelsUiState).channels.getOrNull(value as Int)
                if (next != null) downstream(next.name)
            }
            else -> {
                val event = value as FocusState
                val b = event.isFocused
                // Forwards only on a real focus change, so repeated events with the same focus
                // send nothing.
                if (b != state.value as Boolean) {
                    state.value = b
                    downstream(b)
                }
            }
        }
    }
}
