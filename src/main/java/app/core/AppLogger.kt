package app.core

import android.util.Log

/**
 * The app's log facade. Callers pass a tag, a message and a level string ("debug", "info",
 * "warning", "error", "fatal"); each line goes to android.util.Log at the matching priority.
 *
 * Exceptions are reported with a context map of tags ("error_area", "iptv_phase",
 * "report_actionable" ...): the area becomes the log tag, an "error_severity" tag sets the
 * priority (error when absent), and every tag is written into the line, in the map's order, before
 * the stack trace.
 */
object AppLogger {
    private const val DEFAULT_TAG = "PrimeHub"

    /** Maps a level string to a Log priority; unknown or blank levels log as info. */
    @JvmStatic
    fun priorityOf(level: String?): Int = when (level?.trim()?.lowercase()) {
        "verbose", "trace" -> Log.VERBOSE
        "debug" -> Log.DEBUG
        "warning", "warn" -> Log.WARN
        "error" -> Log.ERROR
        "fatal", "assert" -> Log.ASSERT
        else -> Log.INFO
    }

    @JvmStatic
    fun log(tag: String, message: String, level: String) {
        Log.println(priorityOf(level), tag, message)
    }

    /** An exception logged with its message (the settings' mode saver). */
    @JvmStatic
    fun log(tag: String, message: String, error: Throwable?) = error(tag, message, error)

    @JvmStatic
    fun breadcrumb(tag: String, message: String, level: String) = log(tag, message, level)

    @JvmStatic
    fun event(tag: String, message: String, level: String) = log(tag, message, level)

    @JvmStatic
    fun logEvent(tag: String, message: String, level: String) = log(tag, message, level)

    @JvmStatic
    fun captureMessage(tag: String, message: String, level: String) = log(tag, message, level)

    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun e(tag: String, message: String, error: Throwable?) = error(tag, message, error)

    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable?) = error(tag, message, error)

    @JvmStatic
    fun error(error: Throwable, context: Map<String, String>) = report(error, context)

    @JvmStatic
    fun d(error: Throwable, context: Map<String, String>) = report(error, context)

    @JvmStatic
    fun logError(error: Throwable, context: Map<String, String>) = report(error, context)

    @JvmStatic
    fun logException(error: Throwable, context: Map<String, String>) = report(error, context)

    @JvmStatic
    fun captureException(error: Throwable, context: Map<String, String>) = report(error, context)

    @JvmStatic
    fun recordError(error: Throwable, context: Map<String, String>) = report(error, context)

    @JvmStatic
    fun recordException(error: Throwable, context: Map<String, String>) = report(error, context)

    @JvmStatic
    fun reportError(error: Throwable, context: Map<String, String>) = report(error, context)

    /**
     * Example: context {"error_area": "IPTV", "iptv_phase": "load_snapshot"} logs under tag "IPTV"
     * at error priority the line "IllegalStateException: boom iptv_phase=load_snapshot" followed
     * by the stack trace.
     */
    private fun report(error: Throwable, context: Map<String, String>) {
        val tag = context["error_area"]?.takeIf { it.isNotBlank() } ?: DEFAULT_TAG
        val priority = context["error_severity"]?.let { priorityOf(it) } ?: Log.ERROR
        val tags = context.filterKeys { it != "error_area" && it != "error_severity" }
            .entries.joinToString(" ") { (key, value) -> "$key=$value" }
        val head = error.javaClass.simpleName + (error.message?.let { ": $it" } ?: "")
        val message = if (tags.isEmpty()) head else "$head $tags"
        Log.println(priority, tag, message + "\n" + Log.getStackTraceString(error))
    }

    /** A debug line under the app's tag; FavoriteTvRowUpdater logs the Favorite TV row's EPG refresh with it. */
    @JvmStatic
    fun d(message: String) = log(DEFAULT_TAG, message, "debug")
}
