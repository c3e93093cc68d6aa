/*
 * Supplies the body of a lazy list row for one category. Invoking it with a LazyListScope adds one
 * lazy item per category item, and PosterItemContent draws each one using the row's label, column,
 * spacing, selection, artwork and compact settings.
 */
package app.discover

import androidx.compose.foundation.lazy.LazyListScope
import app.keys.ItemKeySelector
import app.lists.ItemKeyFunction
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.ui.screens.collections.ContentTypeFunction

class DiscoverRowContent(
    val category: Category,
    val showLabels: Boolean,
    val columnCount: Int,
    val spacing: Float,
    val selected: Boolean,
    val artworkMap: Map<String, Long?>,
    val itemBuilder: (Int) -> Unit,
    val compact: Boolean
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // An empty items list adds no entries to the scope.
    val items = category.items
    // Keys and content types are resolved by index into the category's items
    scope.items(
        items.size,
        ItemKeyFunction(ItemKeySelector(9), 15, items),
        ContentTypeFunction(25, items),
        y0.d_2(
            PosterItemContent(items, showLabels, columnCount, spacing, selected, artworkMap, itemBuilder, compact),
            true,
            -1091073711
        )
    )
  }
}
