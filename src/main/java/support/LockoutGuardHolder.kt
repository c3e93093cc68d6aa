package support

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide flags of the lockout guard. ZenvariaApplication.onCreate registers the lockout
 * activity callbacks at most once per process through [callbacksRegistered].
 *
 * [recorderHook] hands the lockout callbacks the session recorder (callbacks.ValueCallback), and
 * the recorder is started only while the guard is [isActive], i.e. its activity callbacks are
 * registered, since they are what flush and reset it (app/core ActivityTracker).
 */
object LockoutGuardHolder {
    @JvmStatic
    val callbacksRegistered = AtomicBoolean(false)

    @Volatile
    @JvmStatic
    var recorderHook: (() -> Any?)? = null

    @JvmStatic
    fun isActive(): Boolean = callbacksRegistered.get()
}
