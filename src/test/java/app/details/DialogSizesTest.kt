package app.details

import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Dialog sizing as the Java code computes it (its Dp values go through app.compose.UnitValues). */
class DialogSizesTest {
    @Test
    fun wideDialogHeightIsFlooredAndNarrowKeepsItsFraction() {
        // 400 * 0.78 = 312 is raised to the 360 floor in a wide layout.
        val wide = DialogSizes.dialogSizing(900f, 400f, 0.9f)
        assertEquals(DialogSizing(360f, 0.62f, true), wide)
        assertTrue(wide.toString().contains("panelMaxHeight=${360.dp}"))
        // Narrow: 1000 * 0.5 = 500 stays above the floor.
        assertEquals(DialogSizing(500f, 0.92f, false), DialogSizes.dialogSizing(600f, 1000f, 0.5f))
    }
}
