package cache

import diagnostics.Diagnostics

/**
 * Entry to the diagnostics session log from ZenvariaApplication's memory callbacks (onLowMemory,
 * and onTrimMemory at RUNNING_CRITICAL or BACKGROUND and above, while diagnostics are active).
 */
object DiagnosticsLogPortal {
    /**
     * Stops session logging to free memory: the running diagnostics session (if any) is flushed
     * once more and then dropped, so nothing else is logged to it.
     */
    @JvmStatic
    fun stopSessionLogging() {
        val session = Diagnostics.session ?: return
        Diagnostics.session = null
        runCatching { session.flush() }
    }
}
