package crashtracker

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stand-in for the app's second crash backend (an outside crash-upload service that can't be had
 * here). ZenvariaApplication.onCreate starts it through [getInstance] when Sentry did not start.
 * It uploads nothing: [start] only marks it started.
 */
class CrashTracker private constructor() {
    val started = AtomicBoolean(false)

    fun start() {
        started.set(true)
    }

    companion object {
        private val instance = CrashTracker()

        @JvmStatic
        fun getInstance(): CrashTracker = instance
    }
}
