package support

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide flags of the lockout guard. ZenvariaApplication.onCreate registers the lockout
 * activity callbacks at most once per process through [callbacksRegistered].
 *
 * Not written: isActive() and recorderHook (ZenvariaApplication reads/sets them, but what
 * "active" means and the hook's type, callbacks.ValueCallback(recorder), are not shown).
 */
object LockoutGuardHolder {
    @JvmStatic
    val callbacksRegistered = AtomicBoolean(false)
}
