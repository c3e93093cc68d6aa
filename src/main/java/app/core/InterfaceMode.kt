package app.core

/**
 * An interface mode the user can pick (UiModeDialogs' picker, the settings' mode value): automatic
 * or one of the three device types. [wireValue] is the stored mode value, as
 * DeviceModeUtils.normalizeDeviceType writes it ("auto", "tv", "tablet", "phone").
 * Missing class, written from UiModeDialogs (entries, wireValue, fromWireValue, AUTO..PHONE).
 */
enum class InterfaceMode(val wireValue: String) {
    AUTO("auto"),
    TV("tv"),
    TABLET("tablet"),
    PHONE("phone");

    /** The device type this mode runs as in [environment]: automatic follows the detected type. */
    fun deviceType(environment: InterfaceModeEnvironment): DeviceType =
        when (this) {
            AUTO -> environment.automatic
            TV -> DeviceType.TV
            TABLET -> DeviceType.TABLET
            PHONE -> DeviceType.PHONE
        }

    companion object {
        /** The mode of a stored value, normalised as DeviceModeUtils does (unknown values are AUTO). */
        fun fromWireValue(value: String?): InterfaceMode {
            val normalized = DeviceModeUtils.normalizeDeviceType(value)
            return entries.firstOrNull { it.wireValue == normalized } ?: AUTO
        }

        /** The mode that picks [type] explicitly. */
        fun of(type: DeviceType): InterfaceMode =
            when (type) {
                DeviceType.TV -> TV
                DeviceType.TABLET -> TABLET
                DeviceType.PHONE -> PHONE
            }
    }
}
