/*
 * Calls ActivityTracker's start and stop callbacks directly on two built but unlaunched
 * activities, then reads LockoutGuard's static state after each step. The session recorder is
 * injected through LockoutGuardHolder.recorderHook as a Flushable that counts its flush calls.
 */
package app.core

import android.app.Activity
import app.diagnostics.Flushable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.LockoutGuardHolder

/**
 * The lockout guard's activity callbacks count started activities, flush the session recorder when
 * the app comes to the foreground and reset the interaction state when it leaves; user interactions
 * closer together than the debounce window count once.
 */
@RunWith(RobolectricTestRunner::class)
class LockoutGuardTest {
    /**
     * LockoutGuard's state is static, so the hook, failure count, lock flag and last interaction
     * time are reset to their starting values for the next test.
     */
    @After
    fun clear() {
        LockoutGuardHolder.recorderHook = null
        LockoutGuard.failureCount.set(0)
        LockoutGuard.isLockedState.value = false
        LockoutGuard.lastInteractionAt = 0L
    }

    @Test
    fun activityCallbacksTrackTheForegroundAndFlushTheRecorder() {
        var flushes = 0
        LockoutGuardHolder.recorderHook = { object : Flushable { override fun flush() { flushes++ } } }
        val tracker = ActivityTracker()
        val first = Robolectric.buildActivity(Activity::class.java).get()
        val second = Robolectric.buildActivity(Activity::class.java).get()

        tracker.onActivityStarted(first)
        tracker.onActivityStarted(second)
        // Only the first start, when the app enters the foreground, flushes the recorder; the
        // second start does not.
        assertEquals(1, flushes)
        assertTrue(LockoutGuard.isSessionActive())
        assertTrue(LockoutGuard.isLocked())

        LockoutGuard.lastInteractionAt = 5_000L
        // Stopping one of two started activities keeps the session and the interaction time.
        tracker.onActivityStopped(second)
        assertTrue(LockoutGuard.isSessionActive())
        assertEquals(5_000L, LockoutGuard.lastInteractionAt)
        // The last stop ends the session, unlocks the guard and zeroes the interaction time.
        tracker.onActivityStopped(first)
        assertFalse(LockoutGuard.isSessionActive())
        assertFalse(LockoutGuard.isLocked())
        assertEquals(0L, LockoutGuard.lastInteractionAt)
    }

    @Test
    fun interactionsInsideTheDebounceWindowAreNotCountedAgain() {
        // With lastInteractionAt still 0, time 10,000 falls outside the window.
        assertFalse(LockoutGuard.isWithinDebounce(10_000L))
        LockoutGuard.lastInteractionAt = 10_000L
        // 999 ms after the last interaction is inside the window and 1,000 ms is not, so the
        // window is under one second wide.
        assertTrue(LockoutGuard.isWithinDebounce(10_999L))
        assertFalse(LockoutGuard.isWithinDebounce(11_000L))
    }
}
