package app.startup

/**
 * The interface mode the user stored, as the app root (app/login/ComposeLambda.kt) follows it:
 * [UiModeUnset] until the stored-mode flow first emits (its collectAsState initial value), then
 * [UiModeChosen] with the stored mode (app.ui.auth.ModeCollector mode 11 wraps the
 * "device_mode_override" value, null when absent); ComposeLambda resolves [UiModeChosen.mode]
 * against the device default. Written from those two callers; ModeCollector
 * named the chosen state StartupModeState, ComposeLambda imports it as UiModeChosen.
 */
sealed interface UiModePreference

/** Nothing emitted yet: the incoming navigation mode applies. */
data object UiModeUnset : UiModePreference

/** The stored mode (null when none is stored). */
data class UiModeChosen(val mode: String?) : UiModePreference
