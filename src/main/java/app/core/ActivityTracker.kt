/*
 * Tracks started activities in LockoutGuard's shared state. Each start increments failureCount,
 * stamps lastActivityTime, sets isLockedState and increments lockedUntilState, while each stop
 * decrements the count. The first start flushes the session diagnostics, and the stop that brings
 * the count to zero clears isLockedState and resets the session.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import app.diagnostics.Flushable

/**
 * Tracks activity lifecycle to determine if the app is in the foreground.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        val now = SystemClock.elapsedRealtime()
        // The returned count marks the first started activity when it equals 1, which the check
        // below uses to trigger the flush.
        val count = LockoutGuard.failureCount.incrementAndGet()
        LockoutGuard.lastActivityTime = now

        // Mark LockoutGuard as locked when activity starts.
        LockoutGuard.isLockedState.value = true

        // Atomically increment lockedUntilState.
        var nextState: Long
        // The loop rereads and retries whenever another thread changes the value before
        // compareAndSet, so no increment is lost; for example, 5 becomes 6.
        do {
            val current = LockoutGuard.lockedUntilState.value
            nextState = current + 1L
        } while (!LockoutGuard.lockedUntilState.compareAndSet(current, nextState))

        if (count == 1) {
            val session = LockoutGuard.session
            if (session != null) {
                try {
                    (session.diagnostics as Flushable).flush()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (LockoutGuard.failureCount.decrementAndGet() <= 0) {
            // Clamping to zero stops an unmatched stop from leaving the count negative: -1 becomes
            // 0, so the next start yields 1 and flushes again.
            LockoutGuard.failureCount.set(0)

            // Mark LockoutGuard as unlocked when no activities are started.
            LockoutGuard.isLockedState.value = false

            val session = LockoutGuard.session
            if (session != null) {
                try {
                    session.reset()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
