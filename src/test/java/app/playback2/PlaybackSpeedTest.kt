package app.playback2

import org.junit.Assert.assertEquals
import org.junit.Test

/** The player's speed control: steps along 0.5x..2x from the nearest supported speed, clamped at the ends, and labels speeds. */
class PlaybackSpeedTest {
    @Test
    fun stepsFromTheNearestSupportedSpeedWithinTheRange() {
        assertEquals(1.25f, PlaybackSpeed.stepSpeed(1, 1.0f))
        assertEquals(1.5f, PlaybackSpeed.stepSpeed(1, 1.3f))
        assertEquals(0.75f, PlaybackSpeed.stepSpeed(1, 0.625f))
        assertEquals(2.0f, PlaybackSpeed.stepSpeed(3, 1.75f))
        assertEquals(0.5f, PlaybackSpeed.stepSpeed(-9, 1.0f))
    }

    @Test
    fun labelsNormalSpeedByNameAndOthersWithADecimalComma() {
        assertEquals("Normal", PlaybackSpeed.formatSpeed(1.005f))
        assertEquals(listOf("0,5x", "0,75x", "1,25x", "2x"), listOf(0.5f, 0.75f, 1.25f, 2.0f).map { PlaybackSpeed.formatSpeed(it) })
    }
}
