package app.details

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.playback3.TopBarNavSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Dialog sizing and Dp/TextUnit value holders, as the Java code computes them through app.compose.UnitValues. */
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

    @Test
    fun topBarSizeComparesFontAsTextUnit() {
        val font = 16.sp.rawPacked()
        val a = TopBarNavSize(font, 20f, 12f, 6f, 4f, 8f, 10f)
        assertEquals(a, TopBarNavSize(font, 20f, 12f, 6f, 4f, 8f, 10f))
        assertEquals(a.hashCode(), TopBarNavSize(font, 20f, 12f, 6f, 4f, 8f, 10f).hashCode())
        assertNotEquals(a, TopBarNavSize(18.sp.rawPacked(), 20f, 12f, 6f, 4f, 8f, 10f))
        assertTrue(a.toString().startsWith("TopBarNavSize(font=${16.sp}, icon=${20.dp},"))
    }

    /** The packed long Java holds for a TextUnit (TextUnit.unbox-impl). */
    private fun androidx.compose.ui.unit.TextUnit.rawPacked(): Long =
        androidx.compose.ui.unit.TextUnit::class.java.getMethod("unbox-impl").invoke(this) as Long
}
