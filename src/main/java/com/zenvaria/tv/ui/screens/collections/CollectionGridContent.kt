/*
 * Fills a scope in a fixed order: a tabs row keyed "tabs", a "tabs_gap" entry, then item cells,
 * placeholder cells or an empty message. The tabs row and the item card each take their own slice
 * of the constructor values, so most fields just pass through to CollectionTabsItem or
 * CollectionGridItem. Item cells and placeholder cells can both appear in one call. The empty
 * message appears only when there are no items and itemCount is not positive.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.repository.CollectionSource

class CollectionGridContent(
    val items: List<com.zenvaria.tv.data.model.MediaItem>,
    val itemCount: Int,
    val showTabs: Boolean,
    val showItems: Boolean,
    val tabType: CollectionCategory,
    val sortOrder: com.zenvaria.tv.data.model.SortOrder,
    val contentPadding: g1.m_2,
    val itemSpacing: g1.m_2,
    val tabsContent: (Any?) -> Unit,
    val headerContent: (Any?) -> Unit,
    val isLoading: Boolean,
    val ownerRepository: CollectionSource,
    val footerContent: (Any?) -> Unit,
    val ownerList: List<Any?>,
    val selectedOwnerId: Int?,
    val emptyContent: (Any?) -> Unit,
    val errorContent: (Any?) -> Unit,
    val title: String,
    val extras: Map<String, String>,
    val columns: Int,
    val onSelect: () -> Unit,
    val onFocus: () -> Unit,
    val hasFocus: Boolean,
    val subtitle: String,
    val itemContent: (Any?) -> Unit,
    val itemWidth: Float,
    val isSelectable: Boolean,
    val gridContent: (Any?, Any?) -> Unit,
    val onRetry: () -> Unit,
    val footerSlot: (Any?) -> Unit,
    val showEmpty: Boolean,
    val emptyTitle: String,
    val emptyMessage: String,
    val emptyAction: String,
    val onEmptyAction: () -> Unit
) : (z7.h) -> Unit {
    override fun invoke(scope: z7.h) {
        val tabsRow = CollectionTabsItem(
            showTabs,
            showItems,
            tabType,
            sortOrder,
            contentPadding,
            itemSpacing,
            tabsContent,
            headerContent,
            isLoading,
            ownerRepository,
            footerContent,
            ownerList,
            selectedOwnerId,
            emptyContent,
            errorContent
        )
        z.k_2.a(scope, aa.u_2(4), "tabs", y0.d_2(tabsRow, true, 1530724549))
        z.k_2.a(scope, aa.u_2(5), "tabs_gap", CollectionGridSingletons.tabsGap)

        // The same span value is passed to both the item cells and the placeholder cells.
        val span = z7.g_2.r

        if (!items.isEmpty()) {
            // Key and contentType are both built from items, and contentType also from title. Then
            // items.size cells are requested, all backed by the single CollectionGridItem.
            val key = b0.r_2(ag.b_2(2), 4, items)
            val contentType = b0.r_2(items, 5, title)
            val itemCard = CollectionGridItem(
                items,
                extras,
                columns,
                onSelect,
                onFocus,
                hasFocus,
                subtitle,
                itemContent,
                itemWidth,
                isSelectable,
                gridContent,
                items,
                onRetry,
                footerSlot,
                showEmpty
            )
            scope.g.d(items.size, z7.f_2(key, span, contentType, y0.d_2(itemCard, true, -619965551)))
        }
        // Placeholders are counted from itemCount, not from items. With itemCount 3 the values are
        // 0, 1, 2, and three PlaceholderCard cells follow any real items. Zero or a negative count
        // skips them.
        if (itemCount > 0) {
            // One extra cell per index below itemCount
            val values = (0 until itemCount).toList()
            val key = b0.r_2(PlaceholderKey(emptyTitle, 0), 6, values)
            val contentType = PlaceholderContentType(0, values)
            val placeholderCard = PlaceholderCard(values, itemWidth, hasFocus)
            scope.g.d(values.size, z7.f_2(key, span, contentType, y0.d_2(placeholderCard, true, -619965551)))
        } else if (items.isEmpty()) {
            val emptyState = EmptyCollectionMessage(emptyMessage, emptyAction, onEmptyAction)
            z.k_2.a(scope, aa.u_2(6), "empty", y0.d_2(emptyState, true, -111746240))
        }
    }
}
