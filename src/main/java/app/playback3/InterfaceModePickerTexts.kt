/*
 * Bundles the title, a label per interface mode and the other texts a mode picker shows.
 */
package app.playback3

import app.core.InterfaceMode

data class InterfaceModePickerTexts(
    val title: String,
    val optionLabels: Map<InterfaceMode, String>,
    val needsTouch: String,
    val note: String?,
) {
    /** [needsTouch] under the name UiModeDialogs reads. */
    val needsTouchMessage: String get() = needsTouch
}
