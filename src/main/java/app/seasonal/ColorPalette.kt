package app.seasonal

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * The shared placeholder brushes of the seasonal drawables: a shape's brush field starts on one of
 * them and buildShape/buildPaths replaces it before anything is drawn (FlakeState, LeafState,
 * StrokeCache's three slots, WaveShape and Accessory start on [defaultBrush]; SunScene's glow, ring,
 * halo and accent brushes and GlyphDrawable variant 1 start on [emptyBrush]). Java reads them as
 * static fields, Kotlin as object members.
 *
 * Guess: the colour of either is not shown anywhere. Both are a SolidColor (as the one shared brush
 * whose body is shown, AccentPalette.solidBrush = SolidColor(<a Color constant>), is) of
 * Color.Transparent, the plainest value for a brush that must draw nothing until it is replaced.
 */
object ColorPalette {
    /** The brush a seasonal shape holds until its geometry is built (guess: transparent). */
    @JvmField
    val defaultBrush: Brush = SolidColor(Color.Transparent)

    /** The empty brush SunScene and GlyphDrawable start on (guess: transparent). */
    @JvmField
    val emptyBrush: Brush = SolidColor(Color.Transparent)
}
