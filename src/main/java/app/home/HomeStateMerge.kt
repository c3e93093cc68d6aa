/*
 * Merges freshly loaded rows into the rows already in uiState and publishes one new state. Rows
 * are keyed by id in a LinkedHashMap, then orderRows arranges them against configs. The hero item,
 * hero list and logo are kept from the current state when present and otherwise derived;
 * pagination is copied from paginationStates, and onStateMerged runs after the write. The loaded
 * rows are returned as given.
 */
package app.home

import com.zenvaria.tv.data.model.CatalogConfig
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope

class HomeStateMerge(
    private val viewModel: HomeViewModel,
    private val configs: List<CatalogConfig>,
    private val loadedRows: ArrayList<Category>,
    private val heroItems: List<MediaItem>
) : suspend (CoroutineScope) -> ArrayList<Category> {

    override suspend fun invoke(coroutineScope: CoroutineScope): ArrayList<Category> {
        val state = viewModel.uiState.value
        val baseMap = LinkedHashMap<String, Category>()
        // Seeds the map with the current rows so rows absent from loadedRows survive the merge.
        for (category in state.baseContentRows) {
            baseMap[category.id] = category
        }

        val configMap = HomeViewModel.catalogConfigMap(configs)

        for (category in loadedRows) {
            val config = configMap[category.id]
            val existing = baseMap[category.id]
            val key = category.id

            // A configured row is rebuilt; otherwise a larger existing row with real items is kept.
            val finalRow = if (config != null && !HomeViewModel.isHiddenConfig(config)) {
                viewModel.buildRow(category, existing, config)
            } else if (existing != null && existing.items.any { !it.isPlaceholder } &&
                existing.items.size > category.items.size) {
                existing
            } else {
                category
            }
            // Replacing a key keeps its slot in the map; new ids are appended at the end.
            baseMap[key] = finalRow
        }

        val list = HomeViewModel.orderRows(
            baseMap.values.toList(),
            configs
        )
        // A placeholder or absent hero is replaced by one picked from the ordered rows, which may
        // still be null.
        val hero = state.heroCatalogItem?.takeIf {
            !it.isPlaceholder
        } ?: HomeViewModel.pickHeroItem(list)

        // An empty heroItems argument keeps the list already in state.
        val list2 = if (heroItems.isEmpty()) state.heroItems else heroItems

        // Falls back to the logo cache under the key form mediaType_id of the chosen hero.
        val logo = state.heroBackdrop ?: if (hero != null) {
            viewModel.cachedLogo("${hero.mediaType}_${hero.id}")
        } else null

        val pagination = viewModel.paginationStates.mapValues { it.value.pageState }

        // Built from the state read at the start; it clears error and heroLoadRequest and ends
        // initial loading.
        viewModel.uiState.value = state.copy(
            isInitialLoading = false,
            baseContentRows = list,
            heroItems = list2,
            error = null,
            heroCatalogItem = hero,
            heroBackdrop = logo,
            heroLoadRequest = null,
            categoryPaginationMap = pagination
        )
        viewModel.onStateMerged()
        return loadedRows
    }
}
