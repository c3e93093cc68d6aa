package theme

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The theme's colours, built by the Java palette through app.compose.ColorValues (copy, equals, toString). */
class ArvioColorsTest {
    private fun color(packed: Long) = Color(packed.toULong())

    @Test
    fun paletteDerivesGlassAndGlowAndThemeColoursCompareByValue() {
        val dark = color(ColorPalette.backgroundDark)
        assertEquals(dark.copy(alpha = 0.6f), color(ColorPalette.backgroundGlass))
        assertEquals(Color.White.copy(alpha = 0.2f), color(ColorPalette.cyanGlow))

        val themed = ArvioColors(ColorPalette.backgroundDark, -32769)
        // A mask with bit 0x8000 set ignores the passed background and takes the palette's.
        assertEquals(themed, ArvioColors(Color.White.value.toLong(), -1))
        assertNotEquals(themed, ArvioColors(Color.White.value.toLong(), -32769))
    }
}
