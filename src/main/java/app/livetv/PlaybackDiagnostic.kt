/*
 * Describes a playback alert: its text, its severity, whether the source is used up, and an
 * optional automatic retry time.
 */
package app.livetv

internal data class PlaybackDiagnostic(
    val title: String,
    val detail: String,
    val severity: AlertLevel,
    val sourceExhausted: Boolean = false,
    val automaticRetryAtElapsedMs: Long? = null,
)
