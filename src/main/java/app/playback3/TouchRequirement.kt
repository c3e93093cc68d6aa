package app.playback3

/**
 * Why the touch interface modes (phone, tablet) need more than a tap in the mode picker
 * (UiModeDialogs.interfaceModePickerTexts picks the picker's note from it): the device has no real
 * touch, runs on an external display, or runs as a TV and asks for a touch confirmation.
 * Missing class, written from its three uses.
 */
enum class TouchRequirement {
    NO_TOUCH,
    EXTERNAL_DISPLAY,
    TOUCH_CONFIRMATION,
}
