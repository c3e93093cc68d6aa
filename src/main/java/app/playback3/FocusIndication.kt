/*
 * A draw node that follows an InteractionSource and turns its press, hover and focus interactions
 * into three boolean states. A coroutine started in onAttach updates these states, and draw reads
 * them on each pass. The draw paints the content first, then a black dimming rectangle, and then,
 * only when showFocusRing is set, a filled rounded rectangle and a rounded stroke in focusColor
 * while the node is focused.
 */
package app.playback3


import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
/**
 * Indication that dims the content while pressed or hovered and, when enabled,
 * draws a rounded focus ring while focused.
 */
class FocusIndication(
    private val interactionSource: InteractionSource,
    val showFocusRing: Boolean,
    val focusColor: Color
) : Modifier.Node(), DrawModifierNode {
    val pressed = mutableStateOf(false)
    val hovered = mutableStateOf(false)
    val focused = mutableStateOf(false)

    override fun onAttach() {
        // Each state holds while any start interaction of its kind is still unmatched by its end.
        coroutineScope.launch {
            // Interactions are tracked by instance, so each end removes only its own start.
            // Example: after Focus and then Press, a Release of that press makes pressed false
            // while focused stays true.
            val active = mutableListOf<Interaction>()
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press, is HoverInteraction.Enter, is FocusInteraction.Focus -> active.add(interaction)
                    is PressInteraction.Release -> active.remove(interaction.press)
                    is PressInteraction.Cancel -> active.remove(interaction.press)
                    is HoverInteraction.Exit -> active.remove(interaction.enter)
                    is FocusInteraction.Unfocus -> active.remove(interaction.focus)
                }
                // All three flags are recomputed after every interaction, including kinds that the
                // when does not match.
                pressed.value = active.any { it is PressInteraction.Press }
                hovered.value = active.any { it is HoverInteraction.Enter }
                focused.value = active.any { it is FocusInteraction.Focus }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        // Press and hover are exclusive here: a pressed node gets the 0.3 alpha overlay only, even
        // while hovered.
        if (pressed.value) {
            drawRect(Color.Black.copy(alpha = 0.3f), size = size)
        } else if (hovered.value) {
            drawRect(Color.Black.copy(alpha = 0.1f), size = size)
        }

        if (showFocusRing && focused.value) {
            val focusWidth = TouchFocusBorderWidth.toPx()
            val cornerR = 8.dp.toPx()

            // Filled rounded background behind the ring
            drawRoundRect(TouchFocusFillColor, cornerRadius = CornerRadius(cornerR, cornerR))

            // Ring stroke, inset by half its width so it stays inside the bounds
            val halfStroke = focusWidth / 2.0f
            val topLeft = Offset(halfStroke, halfStroke)
            // Example: a 100px-wide node with a 4px stroke gets topLeft x = 2 and width 96, so the
            // stroke spans 0–4 on the left and 96–100 on the right. A node narrower than the
            // stroke gets width 0 instead of a negative size.
            val width = size.width - focusWidth
            val height = size.height - focusWidth
            val size = Size(
                if (width < 0.0f) 0.0f else width,
                if (height < 0.0f) 0.0f else height
            )

            drawRoundRect(
                focusColor,
                topLeft,
                size,
                CornerRadius(cornerR, cornerR),
                Stroke(focusWidth)
            )
        }
    }
}
