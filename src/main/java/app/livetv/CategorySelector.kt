/*
 * Keeps the selected category valid against the current filter list by moving the selector to a
 * fallback id when the chosen id is missing.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.state.ProviderFilterSelector

internal class CategorySelector(
    private val exclusive: Boolean,
    private val selectedId: String?,
    private val selector: ProviderFilterSelector,
    private val itemsState: MutableState<List<TvProviderFilter>>,
) {
    internal suspend fun run() {
        if (exclusive) {
            // In exclusive mode an empty list skips the check so first() cannot throw; otherwise a
            // missing id falls back to "all".
            if (selectedId != "all" && itemsState.value.isNotEmpty()) {
                val exists = itemsState.value.any { it.id == selectedId }
                if (!exists) selector.select(itemsState.value.first().id)
            }
        } else {
            if (selectedId != "all") {
                val exists = itemsState.value.any { it.id == selectedId }
                if (!exists) selector.select("all")
            }
        }
    }
}
