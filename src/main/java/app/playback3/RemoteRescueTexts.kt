package app.playback3

/**
 * Strings for a two-choice prompt, switchToTv and stay, plus a hint.
 */
data class RemoteRescueTexts(
    val title: String,
    val message: String,
    val switchToTv: String,
    val stay: String,
    val hint: String,
) {
    /** The button labels under the names UiModeDialogs reads them by. */
    val switchLabel: String get() = switchToTv
    val stayLabel: String get() = stay
}
