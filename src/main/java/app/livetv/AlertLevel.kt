package app.livetv

/**
 * Severity of a live playback diagnostic (PlaybackDiagnostic.severity). Written with the two
 * constants its callers name (Warning, Error: PlaybackReconnector, ChannelTimeoutJob, watchdogs ...);
 * order is a guess (nothing reads an ordinal).
 */
enum class AlertLevel {
    Warning,
    Error,
}
