// STAND-IN for androidx.tv:tv-material3's clickable Surface and ClickableSurfaceDefaults, which the
// Maven registry here does not serve (see README.md, "Stand-ins"). Written from its callers: only
// the parameters they pass (onClick, modifier, shape, colors, border and the content). It hands on
// to the served androidx.compose.material3.Surface, which clips to the shape, fills the container
// colour, sets LocalContentColor, handles the click and takes D-pad focus (its clickable is
// focusable). This file only picks the colours and border for the focused state, read from the
// surface's MutableInteractionSource (compose foundation's collectIsFocusedAsState). A TV surface
// is reached by focus, not touch, so material3's minimum touch-target padding is turned off
// around it (LocalMinimumInteractiveComponentSize 0.dp) and restored for its content.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A surface's container and content colours, unfocused and focused. */
class ClickableSurfaceColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
)

/** A surface's border, unfocused and focused (null: none). */
class ClickableSurfaceBorder(val border: Border?, val focusedBorder: Border?)

object ClickableSurfaceDefaults {
    /** The surface's shape (the same in every state). */
    fun shape(shape: Shape): Shape = shape

    /** Content colours are material3's contentColorFor each container colour. */
    @Composable
    fun colors(containerColor: Color, focusedContainerColor: Color): ClickableSurfaceColors =
        ClickableSurfaceColors(
            containerColor = containerColor,
            contentColor = contentColorFor(containerColor),
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = contentColorFor(focusedContainerColor),
        )

    /** No border unless [border] is given; focused, [focusedBorder]. */
    fun border(border: Border? = null, focusedBorder: Border? = border): ClickableSurfaceBorder =
        ClickableSurfaceBorder(border, focusedBorder)
}

@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape,
    colors: ClickableSurfaceColors,
    border: ClickableSurfaceBorder,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val outerMinimumSize = LocalMinimumInteractiveComponentSize.current
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
        androidx.compose.material3.Surface(
            onClick = onClick,
            modifier = modifier.tvBorder(if (focused) border.focusedBorder else border.border, shape),
            shape = shape,
            color = if (focused) colors.focusedContainerColor else colors.containerColor,
            contentColor = if (focused) colors.focusedContentColor else colors.contentColor,
            interactionSource = interactionSource,
        ) {
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides outerMinimumSize, content = content)
        }
    }
}
