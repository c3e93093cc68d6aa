package app.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/*
 * The small members of the settings screens' file class SettingsScreensKt that its callers show.
 * The file itself is missing from the tree (app/settings/SettingsScreen.kt is another class: the
 * settings screen's restart lambda). Only these members are written here; the screen composables
 * the callers also name on SettingsScreensKt (SettingsRow, SectionLayout, SettingsPage, SourceList,
 * PlaylistCard, ProfileSettingsContent, ListsScreen ...), the coroutine runRetryLoop and the
 * keyboard helpers hideKeyboard(Context, List, View) / dismissKeyboard(FocusManager, View,
 * Function0) have no body anywhere in the tree and are left out.
 */

/**
 * The settings screens' scroll-container composition local. Its 38 readers (app/settings,
 * app/profile, app/playback2 ResetStateAction, app/envelope MapperFunction) only touch it, as R8
 * left a read of the file class's first static to keep its initialisation order; none of them
 * provides it or reads its current value. Element type and default are not shown in the tree:
 * Any? and null are a guess.
 */
@JvmField
val LocalScrollContainer: ProvidableCompositionLocal<Any?> = compositionLocalOf { null }

/**
 * Setter of a `var x by remember { mutableStateOf(false) }` flag: writes [value] into [state].
 * StateActions calls it (cases 1/4) beside cases that do the same write inline (`state.setValue(TRUE)`);
 * ResetStateAction likewise.
 */
fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Setter of another delegated Boolean state (StateActions cases 2/5): writes [value] into [state]. */
fun setToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Setter of a third delegated Boolean state (StateActions cases 3/6): writes [value] into [state]. */
fun setToggleValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Setter of a `var index by remember { mutableIntStateOf(..) }` state: writes [value] into [state].
 * FocusChangeListener calls it when the focused row differs from the selected one; DpadKeyListener
 * with the row above or below.
 */
fun updateIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Setter of another delegated Int state (the name is not the body's): writes [value] into [state].
 * InitialSelectionJob and ProfileSelectionFixer call it with 0 to reset a page/index state right
 * after setting the selection ("the index state and the section are reset").
 */
fun invalidateScope(state: MutableIntState, value: Int) {
    state.intValue = value
}
