/*
 * Hides the home sidebar: clears its visibility, focus time and focus flag, scrolls the category
 * offset back to zero, re-applies the selection for the indexed category, and only then calls
 * onClose.
 */
package app.home

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Category

internal fun closeSideBar(
    state: HomeFocusState,
    items: List<Category>,
    onClose: () -> Unit,
    sideBarVisible: MutableState<Boolean>,
    lastFocusTime: MutableLongState,
    restoreFocus: Boolean,
    focusedItem: MutableState<*>,
    focusedRow: MutableState<*>
) {
    sideBarVisible.value = false
    lastFocusTime.longValue = 0L
    state.sideBar.hasFocus.value = false

    // Scroll back to offset 0.
    val categoryOffset = state.offsetState.intValue
    if (categoryOffset != 0) {
        state.setOffset(0)
    }

    // Re-apply the selection for the currently selected category.
    val categoryIndex = state.countState.intValue
    // An index past the end of the list yields a null category instead of throwing.
    val selectedCategory = items.getOrNull(categoryIndex)
    updateSelection(
        restoreFocus,
        focusedItem,
        state,
        focusedRow,
        selectedCategory,
        0
    )

    onClose()
}
