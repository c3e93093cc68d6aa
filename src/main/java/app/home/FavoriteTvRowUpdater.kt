package app.home

import app.core.AppLogger
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.CoroutineScope

class FavoriteTvRowUpdater(
    private val repository: HomeViewModel,
    private val category: Category,
    private val fromNetwork: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing unless autoPlayEnabled is set.
        if (!repository.autoPlayEnabled) return
        val updatedCategories = repository._uiState.value.categories.toMutableList()
        val index = updatedCategories.indexOfFirst { it.id == "favorite_tv" }
        // The row is only replaced in place; if no "favorite_tv" row exists, the state is left as
        // it is.
        if (index >= 0) {
            updatedCategories[index] = category
            repository._uiState.value = repository._uiState.value.copy(categories = updatedCategories)
            AppLogger.d("EPG-Refresh updated Favorite TV row (network=$fromNetwork)")
        }
    }

}
