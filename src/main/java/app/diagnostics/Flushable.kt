package app.diagnostics

/**
 * A diagnostics record that can be written out now: the session recorder (errorreport
 * CrashRecorder), which app/core ActivityTracker flushes when the app comes to the foreground.
 */
interface Flushable {
    fun flush()
}
