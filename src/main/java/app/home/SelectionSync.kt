/*
 * Keeps a selected category title in step with the numeric selection in a PlayerStateHolder, and
 * isBuffering decides which side is copied to the other.
 */
package app.home

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Category

internal class SelectionSync(
    private val state: PlayerStateHolder,
    private val items: List<Category>,
    private val selectedValue: MutableState<String?>,
) {
    /**
     * Keeps the selected category title and the selected index of [state] in step.
     */
    fun runSelection() {
        // When not buffering, the index wins. An index out of range or a missing title leaves
        // selectedValue as it was.
        if (!state.isBuffering()) {
            val activity = items.getOrNull(state.countState.intValue)
            val title = activity?.title ?: return
            selectedValue.value = title
            return
        }

        val selectedTitle = selectedValue.value ?: return
        // When buffering, the first category with the stored title wins. A missing title or an
        // unchanged index leaves the count alone.
        val selectedIndex = items.indexOfFirst { it.title == selectedTitle }
        if (selectedIndex < 0) return
        if (selectedIndex == state.countState.intValue) return
        state.setCount(selectedIndex)
    }
}
