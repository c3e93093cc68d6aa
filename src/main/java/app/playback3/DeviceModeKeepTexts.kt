package app.playback3

/**
 * These texts are shown together: a title, a message, a touch-only note, and the keep and revert
 * labels.
 */
data class DeviceModeKeepTexts(
  val title: String,
  val message: String,
  val touchOnly: String,
  val keep: String,
  val revert: String,
) {
  /** The texts under the names UiModeDialogs reads them by. */
  val touchOnlyNote: String get() = touchOnly
  val keepLabel: String get() = keep
  val revertLabel: String get() = revert
}
