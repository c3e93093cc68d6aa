package app.playback3

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.tv.lists.rememberFlagState
import app.tv.lists.rememberHoverState
import app.tv.lists.rememberTouchState

/**
 * Focus indication drawn with tint. Equality covers only tint and enabled, so equal styles can
 * reuse the same indication instance.
 */
class ThemedFocusStyle(
    val tint: Color,
    val enabled: Boolean,
) : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val isPressed = interactionSource.rememberFlagState()
        val isHovered = interactionSource.rememberHoverState()
        val isFocused = interactionSource.rememberTouchState()
        // The instance is rebuilt when interactionSource, enabled or tint change. The three flag
        // states are passed in and read live, not used as keys.
        return remember(interactionSource, enabled, tint) {
            FocusIndication(
                pressed = isPressed,
                hovered = isHovered,
                focused = isFocused,
                enabled = enabled,
                tint = tint,
            )
        }
    }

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
