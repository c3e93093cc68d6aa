package app.playback3

/**
 * Labels are looked up per InterfaceMode, and note may be null.
 */
internal data class InterfaceModePickerTexts(
    val title: String,
    val optionLabels: Map<InterfaceMode, String>,
    val needsTouch: String,
    val note: String?,
)
