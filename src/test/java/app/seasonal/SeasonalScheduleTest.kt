/*
 * Checks SeasonalSchedule.activeAt on three overlapping themes built by theme(), which varies only
 * key, window and priority.
 */
package app.seasonal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The seasonal theme the app decorates with at a given time (SeasonalSchedule.activeAt). */
class SeasonalScheduleTest {
    private fun theme(key: String, start: Long, end: Long, priority: Int) = SeasonalTheme(
        key, "kit", key, start, end, "", "", setOf(SeasonalScreen.SPLASH), ItemAction.NORMAL, null, false, null, priority,
    )

    @Test
    fun highestPriorityThenEarliestStartWinsInsideInclusiveWindows() {
        val natal = theme("natal", 100, 200, 1)
        val reveillon = theme("reveillon", 150, 300, 5)
        val blackFriday = theme("black_friday", 120, 300, 5)
        val schedule = SeasonalSchedule(true, ItemAction.FESTA, false, false, listOf(natal, reveillon, blackFriday), null)

        // At 100 only the first theme is in its window. At 150 all three are, and of the two with
        // priority 5 the one starting at 120 wins. At 300 both ends are inclusive, so it still
        // wins; 301 is past every end.
        assertEquals(natal, schedule.activeAt(100))
        assertEquals(blackFriday, schedule.activeAt(150))
        assertEquals(blackFriday, schedule.activeAt(300))
        assertNull(schedule.activeAt(301))
        assertNull(schedule.copy(enabled = false).activeAt(150))
        assertNull(SeasonalSchedule.DEFAULT.activeAt(150))
    }
}
