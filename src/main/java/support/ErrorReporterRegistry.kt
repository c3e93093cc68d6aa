package support

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide registry of the installed error reporters and of the active crash backend.
 *
 * ZenvariaApplication.initErrorReporting adds its reporter with addIfAbsent (so repeated calls keep
 * one entry); onCreate records the backend chosen (or null when none started).
 */
object ErrorReporterRegistry {
    @JvmStatic
    val reporters = CopyOnWriteArrayList<Any>()

    @Volatile
    var activeBackend: CrashBackend? = null
        private set

    @JvmStatic
    fun setActiveBackend(backend: CrashBackend?) {
        activeBackend = backend
    }
}
