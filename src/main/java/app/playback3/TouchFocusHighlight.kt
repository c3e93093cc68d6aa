/*
 * Marks an element with a highlighted semantics flag and, when it is highlighted, draws a faint
 * white fill and a 2 dp border in the given shape.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

val TouchFocusFillColor = Color.White.copy(alpha = 0.1f)
val TouchFocusBorderWidth = 2.dp
val TouchFocusHighlighted = SemanticsPropertyKey<Boolean>("TouchFocusHighlighted")

fun Modifier.touchFocusHighlight(
    highlighted: Boolean,
    borderColor: Color,
    shape: RoundedCornerShape = RoundedCornerShape(10)
): Modifier {
    // The flag is written in both states, so the property is present whether or not the highlight
    // is drawn.
    val withSemantics = semantics { this[TouchFocusHighlighted] = highlighted }
    return withSemantics.then(
        if (highlighted) {
            // Background comes before border in the chain, so the border draws over the fill.
            Modifier
                .background(TouchFocusFillColor, shape)
                .border(TouchFocusBorderWidth, borderColor, shape)
        } else {
            Modifier
        }
    )
}
