/*
 * Supplies the items of one media row to a lazy list. invoke registers one entry per element of
 * items. Each entry gets a key built from category and items, a content type built from items and
 * three display flags, and item content that renders it through MediaItemRow. Every constructor
 * value is captured once and passed on unchanged, so the row's look depends only on what the
 * caller supplied.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import app.grid.GridItemLambda
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.DispatchingFunction2

class LazyRowContent(
    private val spacing: Float,
    private val cardWidth: Float,
    private val elevation: Float,
    private val height: Float,
    private val columns: Int,
    private val category: Category,
    private val title: String,
    private val subtitle: String,
    private val items: List<MediaItem>,
    private val extras: MutableMap<String, Any?>,
    private val onClick: () -> Unit,
    private val titleStyle: MutableState<TextStyle>,
    private val subtitleStyle: MutableState<TextStyle>,
    private val padding: q0.r2_2,
    private val showBadges: Boolean,
    private val showLogos: Boolean,
    private val showProgress: Boolean,
    private val compact: Boolean,
    private val selectable: Boolean,
    private val hasHeader: Boolean,
    private val showArrow: Boolean,
    private val highlighted: Boolean,
    private val dimmed: Boolean,
    private val loading: Boolean,
    private val enabled: Boolean,
    private val autoScroll: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // An empty items list registers no entries. The keys that GridItemLambda yields must stay
        // unique within the list, because Compose lazy lists reject duplicate keys.
        scope.items(
            count = items.size,
            key = GridItemLambda(DispatchingFunction2(7, category), 22, items),
            contentType = RowItemContent(items, showBadges, showLogos, showProgress),
            itemContent = y0.d_2(
                MediaItemRow(
                    spacing,
                    cardWidth,
                    elevation,
                    height,
                    columns,
                    category,
                    title,
                    subtitle,
                    items,
                    extras,
                    onClick,
                    titleStyle,
                    subtitleStyle,
                    padding,
                    compact,
                    selectable,
                    showBadges,
                    showProgress,
                    showLogos,
                    hasHeader,
                    showArrow,
                    highlighted,
                    dimmed,
                    loading,
                    enabled,
                    autoScroll
                ),
                true,
                -1091073711
            )
        )
    }
}
