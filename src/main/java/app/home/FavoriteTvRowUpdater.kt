/*
 * Swaps a freshly built Favorite TV row into the home UI state, and only while auto-play is
 * enabled.
 */
package app.home

import app.core.AppLogger
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.CoroutineScope

class FavoriteTvRowUpdater(
    private val viewModel: HomeViewModel,
    private val category: Category,
    private val fromNetwork: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!viewModel.autoPlayEnabled) return
        // Edits a copy of the list and publishes it through copy. With no favorite_tv row, the
        // state is left unchanged and nothing is logged.
        val updatedCategories = viewModel._uiState.value.categories.toMutableList()
        val index = updatedCategories.indexOfFirst { it.id == "favorite_tv" }
        if (index >= 0) {
            updatedCategories[index] = category
            viewModel._uiState.value = viewModel._uiState.value.copy(categories = updatedCategories)
            AppLogger.d("EPG-Refresh updated Favorite TV row (network=$fromNetwork)")
        }
    }

}
