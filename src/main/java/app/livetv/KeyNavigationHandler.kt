/*
 * Handles remote key presses on a row of channel variants. Left and right move focus to the
 * neighbouring variant's requester, found by its id. Up and down call the given callbacks, and
 * center or Enter selects the current channel's id.
 */
package app.livetv

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyNavigationHandler(
    val index: Int,
    val channels: List<ChannelSource>,
    val onUp: () -> Unit,
    val onDown: () -> Unit,
    val onSelect: (String) -> Unit,
    val currentChannel: ChannelSource,
    val variantMap: Map<String, FocusRequester>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up and every other event type pass through unhandled.
        if (event.type != KeyEventType.KeyDown) return false
        val code = event.key
        var handled = true
        when (code) {
            Key.DirectionLeft -> {
                // The first variant has no left neighbour, so the event is returned unhandled;
                // runCatching swallows a missing requester or a failing requestFocus.
                val previous = (index - 1).takeIf { it in 0..channels.lastIndex } ?: return false
                runCatching { variantMap.getValue(channels[previous].id).requestFocus() }
            }
            Key.DirectionRight -> {
                // At the last variant focus does not move, yet the event still counts as handled.
                val next = (index + 1).takeIf { it in 0..channels.lastIndex }
                if (next != null) {
                    runCatching { variantMap.getValue(channels[next].id).requestFocus() }
                }
            }
            Key.DirectionUp -> onUp()
            Key.DirectionDown -> onDown()
            Key.DirectionCenter, Key.Enter -> onSelect(currentChannel.id)
            else -> handled = false
        }
        return handled
    }
}
