/*
 * Renders one cell of a collection grid as a media card for the given index. A focused card writes
 * its index into the shared focused-index state, and a click calls onItemSelected. When
 * isClickable is set, a modifier adds a second click handler. The cell at leftEdgeIndex gets the
 * given focus requester so that focus can be sent to it.
 */
package app.discover

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import app.cards.MediaCardContent
import app.mediainfo.getMediaTypeLabel
import com.zenvaria.tv.data.model.MediaItem

internal class CollectionItemContent(
    private val collectionItems: List<MediaItem>,
    private val cardWidth: Dp,
    private val isTablet: Boolean,
    private val focusedIndexState: MutableIntState,
    private val onItemSelected: (MediaItem) -> Unit,
    private val isClickable: Boolean,
    private val leftEdgeIndex: Int,
    private val leftEdgeFocusRequester: FocusRequester?
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = collectionItems[index]
        // The card shows a copy with the resolved unified id, the media type label as subtitle and
        // an empty overview, while onItemSelected still gets the unchanged item.
        val displayItem = item.copy(unifiedId = item.resolveUnifiedId(), subtitle = getMediaTypeLabel(item), overview = "")
        val onFocused = { focusedIndexState.intValue = index }
        val onClick = { onItemSelected(item) }
        val clickModifier = if (isClickable) Modifier.clickable { onItemSelected(item) } else Modifier
        val gridModifier = when {
            leftEdgeFocusRequester != null && index == leftEdgeIndex -> {
                Modifier.focusRequester(leftEdgeFocusRequester)
            }
            else -> Modifier
        }
        val modifier = clickModifier.then(gridModifier)
        MediaCardContent(
            displayItem, cardWidth, !isTablet, null, false, false, false, false, false, false,
            null, 2, 1, false, 0f, true, onFocused, onClick, null, modifier
        )
    }
}
