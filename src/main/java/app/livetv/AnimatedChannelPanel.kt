/*
 * Two composable extensions on AnimatedVisibilityScope that build the live TV overlays.
 * AnimatedChannelPanel only forwards its inputs to content and picks a ChannelMode from the
 * unified flag. AnimatedSidePanelOverlay draws a half-transparent black scrim over the whole
 * screen. Tapping the scrim or releasing Back calls onDismiss, and SidePanelContent slides in and
 * out at the right edge as visible changes.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

@Composable
fun AnimatedVisibilityScope.AnimatedChannelPanel(
    onDismiss: () -> Unit,
    unified: Boolean,
    items: List<Any>,
    lookup: Map<String, Any>,
    onChannelChange: (Any) -> Unit,
    onChannelAction: (Any, Any) -> Unit
) {
    // Arguments are positional and follow a different order from this function's parameters:
    // items, lookup and onChannelAction come before the mode, and the two callbacks come last. For
    // example, unified = true passes ChannelMode.UNIFIED.
    content(
        items,
        lookup,
        onChannelAction,
        if (unified) ChannelMode.UNIFIED else ChannelMode.RAW,
        onDismiss,
        onChannelChange
    )

}

@Composable
fun AnimatedVisibilityScope.AnimatedSidePanelOverlay(
    onDismiss: () -> Unit,
    visible: Boolean,
    label: String,
    secondaryLabel: String,
    items: List<Any>,
    onSelect: (Any) -> Unit
) {
    // Dimmed full-screen scrim; clicking it or pressing Back dismisses the panel.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onDismiss() }
            )
            .onKeyEvent { event ->
                if (event.key == Key.Back) {
                    // Back is consumed on both key down and key up, but onDismiss runs only on
                    // KeyUp, so one press dismisses once.
                    if (event.type == KeyEventType.KeyUp) onDismiss()
                    true
                } else {
                    // Other keys are not consumed, so focus handling and the panel's children
                    // still receive them.
                    false
                }
            },
        contentAlignment = Alignment.CenterEnd
    ) {
        // A lambda of { it } offsets the panel by its full width, so it enters from and leaves
        // past the right edge, where CenterEnd places it.
        AnimatedVisibility(
            visible = visible,
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it }
        ) {
            SidePanelContent(label, secondaryLabel, items, onSelect)
        }
    }
}
