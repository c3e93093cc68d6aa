/*
 * Returns a composable lambda with an AnimatedVisibilityScope receiver, so the caller can pass it
 * as the body of an animated visibility block. The outer box and the panel each have their own
 * Back key-up handler, and both call onBack. A click on the backdrop calls onDismiss. The panel's
 * contents come from OptionPanelBody, which gets the channel, the programs, the selection and
 * focus flags, and the current lastSeekTime value.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.model.EpgProgram

/**
 * Content of the animated option panel: a dimmed backdrop plus a panel that is a bottom sheet
 * in compact layouts and a side panel on the right otherwise.
 */
fun animatedOptionPanel(
    compact: Boolean,
    onBack: () -> Unit,
    onDismiss: () -> Unit,
    channel: ChannelItem,
    program: EpgProgram?,
    programs: List<EpgProgram>,
    selectedIndex: Int,
    focused: Boolean,
    onSelect: (Int) -> Unit,
    lastSeekTime: MutableLongState
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val shape = if (compact) {
        // The compact sheet has larger top corners (18dp) than bottom corners (8dp).
        RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp, bottomEnd = 8.dp, bottomStart = 8.dp)
    } else {
        // The side panel uses the same 8dp radius on every corner.
        RoundedCornerShape(8.dp)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onKeyEvent { event ->
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    // Only the key-up of Back acts. The Back key-down and every other key fall
                    // through to the false branch.
                    onBack()
                    // Returning true consumes the event, so ancestor onKeyEvent handlers do not
                    // see it.
                    true
                } else {
                    // Returning false leaves the event to ancestor handlers, for example list
                    // navigation keys.
                    false
                }
            }
    ) {
        // Dimmed backdrop; clicking it dismisses the panel.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = if (compact) 0.52f else 0.42f), RectangleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                )
        )
        // Drawn after the backdrop, so the panel sits above it. Modifier order matters here: size
        // and outer padding set the margin first, then clip, border and background cover only what
        // remains, and the last padding insets the content.
        Box(
            modifier = Modifier
                .align(if (compact) Alignment.BottomCenter else Alignment.CenterEnd)
                .then(
                    if (compact) {
                        // Compact: full width, 82% of the parent height, anchored to the bottom
                        // centre.
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.82f)
                            .padding(horizontal = 8.dp, vertical = 6.dp)
                    } else {
                        // Wide: a fixed 520dp column on the right edge with 24dp margins on the
                        // top, end and bottom. There is no start margin, because that side faces
                        // the backdrop.
                        Modifier
                            .width(520.dp)
                            .fillMaxHeight(1f)
                            .padding(top = 24.dp, end = 24.dp, bottom = 24.dp)
                    }
                )
                .onKeyEvent { event ->
                    if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                        // Key events bubble from the focused node upward, so this runs before the
                        // outer box's handler. Consuming the event here means one Back press calls
                        // onBack once.
                        onBack()
                        // Consumed so the outer box does not call onBack a second time.
                        true
                    } else {
                        // Unhandled keys continue to the outer box.
                        false
                    }
                }
                .clip(shape)
                .border(BorderStroke(1.dp, Color.White.copy(alpha = 0.12f)), shape)
                .background(
                    Brush.verticalGradient(
                        0f to Color(0xF51A1D24),
                        1f to Color(0xF008090D)
                    )
                )
                .padding(if (compact) 14.dp else 18.dp)
        ) {
            // Reading lastSeekTime.longValue here subscribes this block to the state, so a new
            // seek time recomposes the body with the fresh value.
            OptionPanelBody(
                channel,
                program,
                programs,
                selectedIndex,
                focused,
                lastSeekTime.longValue,
                compact,
                onDismiss,
                onSelect
            )
        }
    }
}
