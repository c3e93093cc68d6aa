/*
 * Renders one lazy-list row of a guide list as a primary guide card when kind is 0 and as a
 * secondary card otherwise. Each row derives a key from its item and passes the shared
 * FocusRequester only to a card whose key equals selectedId. It also wraps the focus and click
 * callbacks so they report that key or item.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.zenvaria.tv.data.repository.PrimaryGuideItem
import com.zenvaria.tv.data.repository.SecondaryGuideItem

class CatchupItemContent(
    private val kind: Int,
    private val items: List<Any>,
    private val context: GuideCardContext,
    private val job: FocusRequester,
    private val onClick: (String, Boolean) -> Unit,
    private val onSelect: (Any) -> Unit,
    private val selectedId: String,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        when (kind) {
            0 -> {
                // Every element of items must match kind, because this unchecked cast throws
                // ClassCastException for any mismatched element.
                val entry = items[index] as PrimaryGuideItem
                val key = primaryItemKey(entry)
                val isLastInCache = key == selectedId
                // Remembered on the callback and the key, so the card keeps the same lambda across
                // recompositions until one of them changes.
                val onFocusChanged = remember(onClick, key) { { focused: Boolean -> onClick(key, focused) } }
                val onEntryClick = remember(entry, context, onSelect) { { onSelect(entry) } }
                PrimaryGuideCard(
                    entry,
                    context.config,
                    context.timestamp,
                    if (isLastInCache) job else null,
                    onFocusChanged,
                    onEntryClick,
                )
            }
            else -> {
                val entry = items[index] as SecondaryGuideItem
                val key = secondaryItemKey(entry)
                val isLastInCache = key == selectedId
                val onFocusChanged = remember(onClick, key) { { focused: Boolean -> onClick(key, focused) } }
                val onEntryClick = remember(context, onSelect, entry) { { onSelect(entry) } }
                SecondaryGuideCard(
                    entry,
                    context.config,
                    context.timestamp,
                    if (isLastInCache) job else null,
                    onFocusChanged,
                    onEntryClick,
                )
            }
        }
    }
}
