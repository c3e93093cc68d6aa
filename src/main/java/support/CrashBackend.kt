package support

/**
 * The crash-report backend that is active: Sentry or the app's CrashTracker.
 *
 * ZenvariaApplication.onCreate sets [sentryActive] / [trackerActive] after trying each backend and
 * passes the chosen constant to ErrorReporterRegistry.setActiveBackend.
 */
enum class CrashBackend {
    SENTRY,
    CRASH_TRACKER;

    companion object {
        @Volatile
        @JvmStatic
        var sentryActive = false

        @Volatile
        @JvmStatic
        var trackerActive = false
    }
}
