/*
 * Renders the lazy-list row for the entry at the given position. It marks the row selected and
 * gives it the shared focus requester only when the row sits at the focus index.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.zenvaria.tv.data.model.EpgProgram

class ChannelRowItem(
    val items: List<ChannelRowEntry>,
    val gameItem: EpgProgram?,
    val startTime: Long,
    val index: Int,
    val focusRequester: FocusRequester,
    val focused: Boolean,
    val onClick: (ChannelRowEntry) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        intValue: Int,
    ) {
        val item = items[intValue]
        val selected = when (item.kind) {
            // A NONE entry is selected only when no program is chosen; other entries match by
            // channel key.
            ChannelRowKind.NONE -> gameItem == null
            else -> gameItem?.let { channelKey(it) } == channelKey(item.program)
        }
        val requester = if (intValue == index) focusRequester else null
        // Keyed on item and onClick, so the click lambda is rebuilt only when either one changes.
        val onItemClick = remember(item, onClick) { { onClick(item) } }
        ChannelRow(item, selected, startTime, requester, focused, onItemClick)
    }
}
