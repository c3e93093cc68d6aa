package app.playback2

import androidx.compose.runtime.mutableIntStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The player's stepper actions on an int state, and the stall tracker's waiting state. */
class SeekAdjustActionTest {
    private fun step(kind: Int, start: Int): Int {
        val state = mutableIntStateOf(start)
        SeekAdjustAction(state, kind).invoke()
        return state.intValue
    }

    @Test
    fun stepsByTenBetween50And300() {
        assertEquals(60, step(0, 70))
        assertEquals(50, step(0, 58))
        assertEquals(110, step(1, 100))
        assertEquals(300, step(1, 295))
    }

    @Test
    fun stepsByOneBetween0And50() {
        assertEquals(4, step(2, 5))
        assertEquals(0, step(2, 0))
        assertEquals(50, step(3, 49))
        assertEquals(50, step(3, 50))
    }

    @Test
    fun otherKindsAddOne() {
        assertEquals(8, step(4, 7))
        assertEquals(301, step(9, 300))
    }

    @Test
    fun waitingStatesAreEqualByCause() {
        assertEquals(WaitingState(PlaybackState.GRACE), WaitingState(PlaybackState.GRACE))
        assertNotEquals(WaitingState(PlaybackState.PAUSED), WaitingState(PlaybackState.OFFLINE))
        assertEquals("Waiting(cause=NOT_STARTED)", WaitingState(PlaybackState.NOT_STARTED).toString())
    }
}
