package app.playback3

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode

/**
 * Focus indication drawn with tint. Equality covers only tint and enabled, so equal styles can
 * reuse the same indication instance.
 */
class ThemedFocusStyle(
    val tint: Color,
    val enabled: Boolean,
) : IndicationNodeFactory {

    // One node per interactionSource; it tracks the pressed, hovered and focused states itself
    // and reads them live while drawing.
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        FocusIndication(interactionSource, showFocusRing = enabled, focusColor = tint)

    /**
     * Compares the same two fields as hashCode, keeping equals and hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ThemedFocusStyle) {
            if (other.enabled == enabled && other.tint == tint) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int = enabled.hashCode() * 31 + tint.hashCode()
}
