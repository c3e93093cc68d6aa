package app.playback3

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The timed flag: on for the delay, then off and onFinish; with autoHide off nothing happens. */
class TimedFlagEffectTest {
    @Test
    fun flagShowsForTheDelayThenHidesAndFinishes() = runTest {
        val visible = mutableStateOf(false)
        var finished = 0
        launch { TimedFlagEffect(true, 3000L, { finished++ }, visible) }
        runCurrent()
        assertTrue(visible.value)
        advanceTimeBy(2999L)
        assertTrue(visible.value)
        assertEquals(0, finished)
        advanceTimeBy(2L)
        assertFalse(visible.value)
        assertEquals(1, finished)
    }

    @Test
    fun withoutAutoHideNothingHappens() = runTest {
        val visible = mutableStateOf(true)
        var finished = 0
        TimedFlagEffect(false, 3000L, { finished++ }, visible)
        assertTrue(visible.value)
        assertEquals(0, finished)
    }
}
