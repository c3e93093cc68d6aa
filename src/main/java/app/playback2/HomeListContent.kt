/*
 * Fills a lazy list in one of two layouts, chosen by the shared int state. When the state holds 0,
 * the list shows a leading media row, then each section's header, an optional AI suggestion, and
 * one grid item per positioned device. Any other value shows a flat list of fallback devices, or a
 * single empty message when there are none.
 */
package app.playback2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import com.zenvaria.tv.data.model.Device

class HomeListContent(
    private val sections: List<Pair<String, List<Pair<Int, Device>>>>,
    private val fallbackItems: List<Device>,
    private val state: MutableIntState,
    private val navigator: Device,
    private val onSelect: (Any?) -> Any?,
    private val showAi: Boolean,
    private val aiQuery: String,
    private val focused: Boolean,
    private val onAiClick: () -> Any?,
    private val onAiLongClick: () -> Any?,
    private val title: String,
    private val columns: Int,
    private val onFocus: (Any?) -> Any?
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (state.intValue == 0) {
            scope.item {
                MediaItemRow(navigator, onSelect)
            }
            for ((sectionTitle, movies) in sections) {
                // The AI suggestion goes right after the header of the section matching the query
                val showAiHere = showAi && !aiQuery.isBlank() && ug.r_2.p0(sectionTitle, aiQuery)
                // The grid key includes the position, so the same device can appear in two
                // sections under distinct keys.
                scope.item(key = "mobile_header_$sectionTitle") {
                    SectionHeader(sectionTitle)
                }
                if (showAiHere) {
                    // This key is fixed, so it relies on at most one section matching the query
                    // per pass, because lazy list keys must be unique.
                    scope.item(key = "mobile_ai_item") {
                        AiSuggestionItem(aiQuery, focused, onAiClick, onAiLongClick)
                    }
                }
                for ((position, movie) in movies) {
                    scope.item(key = "mobile_" + movie.id + "_" + position) {
                        MediaGridItem(title, movie, focused, navigator, onSelect, position)
                    }
                }
            }
            // Returning here keeps the fallback list from being added after the sections.
            return
        }
        val items = this.fallbackItems
        if (items.isEmpty()) {
            scope.item {
                EmptyListMessage()
            }
            return
        }
        // Rows are keyed by device id, so ids must be unique within fallbackItems. Each row also
        // receives the whole list and the column count.
        scope.items(items, key = { it.id }) { item ->
            FallbackListItem(item, items, columns, onFocus)
        }
    }
}
