package app.playback3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/*
 * Small state setters of the source menu, imported from this package by app.discover.ActionCall
 * (the only caller): the flag is cleared (set to false) and the focused / filter index states take
 * the index passed. Behaviour from the names and the call sites only.
 */

/** Clears a Boolean flag state (sets it to false). */
fun MutableState<Boolean>.clearFlag() {
    value = false
}

/** Sets the focused index of the menu. */
fun MutableIntState.setFocusedIndex(index: Int) {
    intValue = index
}

/** Sets the selected filter index of the menu. */
fun MutableIntState.setFilterIndex(index: Int) {
    intValue = index
}
