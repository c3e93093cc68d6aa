package app.core

data class InterfaceModeOption(
    val choice: DeviceType,
    val selected: Boolean,
    val enabled: Boolean
) {
    /** The picked device type as an interface mode (UiModeDialogs' picker keys its rows by it). */
    val mode: InterfaceMode get() = InterfaceMode.of(choice)

    /** [selected] under the name UiModeDialogs reads. */
    val isSelected: Boolean get() = selected

    /** [enabled] under the name UiModeDialogs reads. */
    val isEnabled: Boolean get() = enabled
}
