package app.core

import support.LockoutGuardHolder

/**
 * The session LockoutGuard's activity callbacks (ActivityTracker) look after: when the first
 * activity starts they flush [diagnostics], the session recorder that
 * support.LockoutGuardHolder.recorderHook hands out (null until ZenvariaApplication has built it),
 * and when the last one stops they [reset] the session's interaction state, so that the first
 * interaction after the app comes back is counted.
 */
class LockoutSession {
    val diagnostics: Any?
        get() = LockoutGuardHolder.recorderHook?.invoke()

    fun reset() {
        LockoutGuard.lastInteractionAt = 0L
    }
}
