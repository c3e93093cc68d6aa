/*
 * Serves as a one-argument callback that writes into a shared MutableIntState. The kind decides
 * how the argument is read: as a raw Int, as a Boolean that sets 0 or 1 only when true, as an
 * IntSize's width, or as a FocusState. A FocusState maps to 1 when the node has focus and 0
 * otherwise, or selects an index on direct focus.
 */
package app.playback2

import androidx.compose.runtime.MutableIntState
import app.ui.details.DetailsScreenKt.setSelectedIndex

class StateSetter(private val state: MutableIntState, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Casts are unchecked at compile time, so passing the wrong type for a kind throws
            // ClassCastException.
            0 -> state.intValue = value as Int
            1 -> state.intValue = value as Int
            // A false value leaves the state unchanged, so kinds 2 and 3 only ever switch the
            // state to their own value.
            2 -> if (value as Boolean) state.intValue = 0
            3 -> if (value as Boolean) state.intValue = 1
            4 -> state.intValue = (value as androidx.compose.ui.unit.IntSize).width
            // hasFocus is true when this node or any of its children holds focus.
            5 -> state.intValue = if ((value as androidx.compose.ui.focus.FocusState).hasFocus) 1 else 0
            6 -> state.intValue = if ((value as androidx.compose.ui.focus.FocusState).hasFocus) 1 else 0
            7 -> state.intValue = if ((value as androidx.compose.ui.focus.FocusState).hasFocus) 1 else 0
            8 -> state.intValue = if ((value as androidx.compose.ui.focus.FocusState).hasFocus) 1 else 0
            9 -> state.intValue = if ((value as androidx.compose.ui.focus.FocusState).hasFocus) 1 else 0
            // Uses isFocused, so only direct focus selects the index, and losing focus leaves the
            // index as it is.
            10 -> if ((value as androidx.compose.ui.focus.FocusState).isFocused) {
                setSelectedIndex(state, 0)
            }
            11 -> if ((value as androidx.compose.ui.focus.FocusState).isFocused) {
                setSelectedIndex(state, 1)
            }
            12 -> state.intValue = value as Int
            13 -> state.intValue = value as Int
            14 -> state.intValue = value as Int
            15 -> state.intValue = value as Int
            16 -> state.intValue = value as Int
            else -> state.intValue = value as Int
        }
    }
}
