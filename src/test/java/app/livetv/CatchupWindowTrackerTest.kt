package app.livetv

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A scheduled live TV source round: ready when due and the screen allows it, cancelled when stale or the context moved. */
@RunWith(RobolectricTestRunner::class)
class CatchupWindowTrackerTest {
    private val context = LiveTvSourceRoundContext(1L, 1L, "p1", 7, "pl", "news", "ch-1", "ch-1-hd")
    private val plan = LiveTvSourceRoundPlan(42L, context, 1_000L, true)
    private fun seen(ctx: LiveTvSourceRoundContext? = context, visible: Boolean = true, foreground: Boolean = false,
                     network: Boolean = true, paused: Boolean = false, navigation: Boolean = true) =
        LiveTvSourceRoundObservation(ctx, visible, foreground, network, paused, navigation)

    // A Compose state write queues Compose's apply notice on the main looper (AndroidUiDispatcher.Main, once an
    // earlier test showed Compose); left there, the looper's reset drops it and that dispatcher stays stuck for
    // the later tests (no recomposition, no effects: PlayerRouteTest found no player).
    @After
    fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aRoundIsReadyOnlyWhenDueAndAllowedAndCancelledWhenItsContextMoved() {
        val tracker = CatchupWindowTracker()
        tracker.current.value = plan
        assertEquals(LiveTvSourceRoundResult.WAITING, tracker.evaluateState(plan, seen(), 999L))
        assertEquals(LiveTvSourceRoundResult.READY, tracker.evaluateState(plan, seen(), 1_000L))
        for (blocked in listOf(seen(network = false), seen(paused = true), seen(navigation = false)))
            assertEquals(LiveTvSourceRoundResult.WAITING, tracker.evaluateState(plan, blocked, 5_000L))
        tracker.updateTimestamp(plan, 8_000L) // rescheduled
        assertEquals(LiveTvSourceRoundResult.WAITING, tracker.evaluateState(plan, seen(), 5_000L))
        assertEquals(LiveTvSourceRoundResult.CANCELLED, tracker.evaluateState(plan.copy(token = 41L), seen(), 9_000L))
        tracker.pending = true
        assertEquals(LiveTvSourceRoundResult.CANCELLED, tracker.evaluateState(plan, seen(), 9_000L))
        tracker.pending = false
        assertEquals(LiveTvSourceRoundResult.READY, tracker.evaluateState(plan, seen(), 9_000L))
        assertEquals(LiveTvSourceRoundResult.CANCELLED, tracker.evaluateState(plan, seen(foreground = true), 9_000L))
        assertNull(tracker.getCurrent()) // the plan is dropped
        tracker.current.value = plan
        assertEquals(LiveTvSourceRoundResult.CANCELLED, tracker.evaluateState(plan, seen(context.copy(playbackGeneration = 2L)), 9_000L))
        assertNull(tracker.getCurrent())
    }
}
