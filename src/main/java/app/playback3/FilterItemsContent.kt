/*
 * Renders one row of a lazy filter bar and picks its form by the item's type: a ShelfMenuKey
 * becomes a menu entry and a QuickChip becomes a quick chip. Both forms build a SourceItemMenu
 * with the shared selected flag. Focus comes from comparing the row index with selectedIndex. Each
 * also gets an active flag and a title string built from the shelf. labelProvider supplies a
 * shelf's current value. Menu entries map that value to an option label, while chips compare it
 * with their own label.
 */
package app.playback3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class FilterItemsContent(
    private val items: List<ShelfItem>,
    private val selectedIndex: Int,
    private val labelProvider: (Int) -> Any?,
    private val optionsByCategory: ArrayList<List<VodSourceFacet>>,
    private val selected: Boolean,
    private val onFilterSelected: (ShelfMenuKey, Any?) -> Unit,
    private val onQuickSelected: (Int, ShelfMenuKey) -> Unit,
    private val valueProvider: (QuickChip) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isFocused = index == selectedIndex
        when (item) {
            is ShelfMenuKey -> {
                val menuKey = item
                // The cast requires the provider to return a String or null for menu shelves; any
                // other type throws ClassCastException.
                val selectedKey = labelProvider(menuKey.shelf) as String?
                val category = menuKey.shelf
                // Label of the chosen option, falling back to the category's default label
                val label = if (selectedKey != null) {
                    // The shelf number is used to look up both optionsByCategory and
                    // filterDefaults, so it must exist in each. For example, shelf 2 with key
                    // "year" shows the label of the option keyed "year", or shelf 2's default if
                    // no option matches.
                    optionsByCategory[category].firstOrNull { it.key == selectedKey }?.label ?: filterDefaults[category]
                } else {
                    filterDefaults[category]
                }
                // The menu counts as active whenever any key is chosen, even one with no matching
                // option.
                val menuValueActive = selectedKey != null
                val menuTitle = "vod-filter-menu-$category"
                val modifier = androidx.compose.ui.layout.a_2.d(Modifier) { onFilterSelected(item, it) }
                val menuOnSelect = { onQuickSelected(index, item) }
                SourceItemMenu(
                    selected = selected,
                    focused = isFocused,
                    active = menuValueActive,
                    title = menuTitle,
                    modifier = modifier,
                    onClick = menuOnSelect,
                    content = { BuildFilterMenuPanel(item, label) },
                )
            }

            is QuickChip -> {
                val quickChipValue = labelProvider(item.shelf)
                // A chip is active only when its shelf's current value equals this chip's label.
                val quickValueActive = quickChipValue == item.label
                val quickTitle = "vod-quick-${item.shelf}-${item.label}"
                val quickOnSelected = { valueProvider(item) }
                SourceItemMenu(
                    selected = selected,
                    focused = isFocused,
                    active = quickValueActive,
                    title = quickTitle,
                    quick = true,
                    onClick = quickOnSelected,
                    content = { BuildQuickChip(item, quickValueActive) },
                )
            }
        }
    }
}
