package app.core

data class InterfaceModeOption(
    val choice: DeviceType,
    val selected: Boolean,
    val enabled: Boolean
)
