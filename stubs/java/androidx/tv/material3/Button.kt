// STAND-IN for androidx.tv:tv-material3's Button and ButtonDefaults, which the Maven registry here
// does not serve (see README.md, "Stand-ins"). Written from its callers: only the parameters they
// pass (onClick, modifier, shape, colors, border and the row content). It hands on to the served
// androidx.compose.material3.Button, which lays out the content row with material3's content
// padding, fills and clips the shape, handles the click and takes D-pad focus. This file only
// picks the colours (plain, focused, pressed) and border (plain, focused) from the button's
// MutableInteractionSource (compose foundation's collectIsFocusedAsState/collectIsPressedAsState).
// A TV button is reached by focus, not touch, so material3's minimum touch-target padding is
// turned off around it (LocalMinimumInteractiveComponentSize 0.dp) and restored for its content.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.RowScope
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

/** A button's container and content colours: plain, focused, pressed. */
class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
)

/** A button's border, plain and focused (null: none). */
class ButtonBorder(val border: Border?, val focusedBorder: Border?)

object ButtonDefaults {
    /** The button's shape (the same in every state). */
    fun shape(shape: Shape): Shape = shape

    /**
     * Unnamed content colours are material3's contentColorFor the container colour; a pressed
     * button keeps its focused colours unless others are named.
     */
    @Composable
    fun colors(
        containerColor: Color,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
    ): ButtonColors = ButtonColors(
        containerColor, contentColor,
        focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor,
    )

    /** [border] in every state. */
    fun border(border: Border): ButtonBorder = ButtonBorder(border, border)
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape,
    colors: ButtonColors,
    border: ButtonBorder? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    val container = when {
        pressed -> colors.pressedContainerColor
        focused -> colors.focusedContainerColor
        else -> colors.containerColor
    }
    val contentColor = when {
        pressed -> colors.pressedContentColor
        focused -> colors.focusedContentColor
        else -> colors.contentColor
    }
    val outerMinimumSize = LocalMinimumInteractiveComponentSize.current
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
        androidx.compose.material3.Button(
            onClick = onClick,
            modifier = modifier.tvBorder(if (focused) border?.focusedBorder else border?.border, shape),
            shape = shape,
            colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                containerColor = container,
                contentColor = contentColor,
            ),
            interactionSource = interactionSource,
        ) {
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides outerMinimumSize) {
                content()
            }
        }
    }
}
