/*
 * Fills one home category's lazy row with a card for each item. Keys and content types are built
 * once for the whole row. Each index then renders a HomeRowItem that shares the row-wide settings
 * and gets its own index.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import app.lists.IndexedItemKey
import app.rows.ItemContentType
import app.ui.cards.ItemKeyFactory
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

/**
 * Fills the lazy row of one home category with its item cards.
 */
class HomeRowContent(
  val cardWidth: Float,
  val category: Category,
  val focusedKey: String?,
  val items: List<MediaItem>,
  val progress: Map<String, Any>,
  val onItemFocused: (Any?) -> Unit,
  val onItemClick: (Any?) -> Unit,
  val onItemLongClick: (Any?, Any?) -> Unit,
  val isLandscape: Boolean,
  val isFocusedRow: Boolean,
  val showTitles: Boolean,
  val showProgress: Boolean,
  val showBadges: Boolean,
  val showRatings: Boolean,
  val isScrolling: Boolean
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    val keyFactory = ItemKeyFactory(2, category)
    val size = items.size
    // The keys come from the category-bound key factory and the item list, so each item's key
    // stays tied to this row's category.
    val keys = IndexedItemKey(keyFactory, 23, items)
    // The content type depends on the orientation and the items, so cards with the same layout can
    // reuse each other's compositions.
    val contentTypes = ItemContentType(isLandscape, items)
    // The index is the only per-item input. Every other argument is the same for the whole row,
    // and HomeRowItem looks up its item in items by that index.
    scope.items(size, keys, contentTypes) { index ->
      HomeRowItem(cardWidth, category, focusedKey, items, progress, onItemFocused, onItemClick, onItemLongClick,
        isFocusedRow, isLandscape, showTitles, showProgress, showBadges, showRatings, isScrolling, index)
    }
  }
}
