/*
 * Supplies the items of a lazy list. First comes one item keyed mobile_hero that renders
 * LayoutContent with the rows, hero layout spec, row list states, profile and hero callbacks. Then
 * comes one item per row, keyed by row id, that renders HomeRowItems with that row, the card
 * sizing, the watch progress and the item callbacks. The class is itself a function of
 * LazyListScope, so an instance can serve as a lazy list's content.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.unit.Dp
import app.playback3.MobileHeroLayoutSpec
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Profile

/**
 * Lazy column content: the mobile hero followed by one entry per row.
 */
class MobileHeroContent(
    private val allRows: List<Category>,
    private val effectiveHeroLayoutSpec: MobileHeroLayoutSpec,
    private val rowListStates: Map<String, LazyListState>,
    private val profile: Profile,
    private val onHeroPlay: () -> Unit,
    private val onHeroDetails: () -> Unit,
    private val heroContent: (Any?, Any?, Any?, Any?) -> Unit,
    private val onItemFocused: (Int, Int) -> Unit,
    private val rowItemSpacing: Dp,
    private val watchProgressMap: Map<*, *>,
    private val cardWidth: Dp,
    private val onItemClick: (MediaItem) -> Unit,
    private val onPosterPrefetch: (MediaItem) -> Unit,
    private val onItemLongClick: (MediaItem, Int) -> Unit,
    private val isTv: Boolean,
    private val focusedItemKey: String?
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The fixed key and content type give the hero a stable identity apart from the row items,
        // so no row id may equal mobile_hero.
        scope.item(key = "mobile_hero", contentType = "mobile_hero") {
            LayoutContent(
                allRows,
                effectiveHeroLayoutSpec,
                rowListStates,
                profile,
                onHeroPlay,
                onHeroDetails,
                heroContent
            )
        }
        // Row ids must be unique, since duplicate keys make the lazy list throw. The keys also let
        // each row keep its state when rows are inserted or reordered.
        scope.items(allRows, key = { it.id }) { row ->
            HomeRowItems(
                allRows,
                row,
                onItemFocused,
                rowItemSpacing,
                watchProgressMap,
                cardWidth,
                onItemClick,
                onPosterPrefetch,
                onItemLongClick,
                rowListStates,
                isTv,
                focusedItemKey
            )
        }
    }
}
