package app.core

import android.os.SystemClock

/**
 * Counts wrong PINs per key and locks a key out for a while after too many. The profile picker
 * keys a profile's own PIN as "profile:<id>" (ProfileActionCallback) and the parental PIN as
 * "parental" (ProfileActionHandler, which names this class [LockoutStore] and its members
 * [remainingLockout] / [recordFailure] / [lockouts]); one key's lockout leaves the others usable.
 *
 * Each key's state is a [LockoutState] (failures since the last lockout, lockouts so far, locked
 * until), kept in [failedAttempts]; a right PIN removes the key (the callers do it under this
 * object's monitor, which every member here also holds). Times are SystemClock.elapsedRealtime(),
 * so a change of the wall clock neither shortens nor extends a lockout.
 * Guess for the numbers (not shown in the tree): every [MAX_FAILURES]th wrong PIN locks the key
 * for [BASE_LOCKOUT_MS], doubled for each earlier lockout of the key, at most [MAX_LOCKOUT_MS].
 */
class PinAttemptLimiter {
    val failedAttempts: MutableMap<String, LockoutState> = HashMap()

    /** The key's remaining lockout in ms; 0 when it is not locked. */
    @Synchronized
    fun lockoutRemaining(key: String): Long {
        val state = failedAttempts[key] ?: return 0L
        return (state.lockedUntil - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
    }

    /**
     * Counts one wrong PIN for [key]; returns the lockout it starts in ms, or 0 while the key has
     * tries left.
     */
    @Synchronized
    fun registerFailure(key: String): Long {
        val now = SystemClock.elapsedRealtime()
        val state = failedAttempts[key] ?: LockoutState(0, 0, 0L)
        val failures = state.failures + 1
        if (failures < MAX_FAILURES) {
            failedAttempts[key] = LockoutState(failures, state.lockouts, state.lockedUntil)
            return 0L
        }
        val duration = (BASE_LOCKOUT_MS shl state.lockouts.coerceAtMost(MAX_DOUBLINGS)).coerceAtMost(MAX_LOCKOUT_MS)
        failedAttempts[key] = LockoutState(0, state.lockouts + 1, now + duration)
        return duration
    }

    /** [lockoutRemaining] under the name ProfileActionHandler calls. */
    fun remainingLockout(key: String): Long = lockoutRemaining(key)

    /** [registerFailure] under the name ProfileActionHandler calls. */
    fun recordFailure(key: String): Long = registerFailure(key)

    /** [failedAttempts] under the name ProfileActionHandler clears a key in. */
    val lockouts: MutableMap<String, LockoutState>
        get() = failedAttempts

    companion object {
        const val MAX_FAILURES = 5
        const val BASE_LOCKOUT_MS = 30_000L
        const val MAX_LOCKOUT_MS = 15 * 60_000L
        private const val MAX_DOUBLINGS = 5

        /** The process-wide limiter. */
        @JvmStatic
        val instance = PinAttemptLimiter()

        /** [instance] under the name ProfileActionHandler reads (`LockoutStore.shared`). */
        @JvmStatic
        val shared: PinAttemptLimiter
            get() = instance
    }
}

/** The limiter under the name ProfileActionHandler imports. */
typealias LockoutStore = PinAttemptLimiter
