/*
 * Maps an integer action id to one catalog view-model call, so an instance can serve as a
 * no-argument callback that returns that call's result. Ids 2, 5 and 16 all call loadMore, and ids
 * 3 and 4 differ only in retryPending.
 */
package app.discover

import app.envelope.MapperFunction
import com.zenvaria.tv.data.repository.CaseDispatchFunction
import com.zenvaria.tv.data.repository.PredicateLambda
import com.zenvaria.tv.data.repository.UiActionLambda

internal class ActionDispatcher(
    private val vm: CatalogViewModel,
    private val actionId: Int
) : () -> Any? {
    override operator fun invoke(): Any? = when (actionId) {
        0 -> vm.clearSearch()
        1 -> vm.loadUserLists()
        2 -> vm.loadMore()
        3 -> vm.refreshOrContinue(retryPending = false)
        4 -> vm.refreshOrContinue(retryPending = true)
        5 -> vm.loadMore()
        6 -> vm.runSearch()
        7 -> vm.loadFeed(bypassCache = true)
        8 -> vm.updateFilter(UiActionLambda(6, true))
        9 -> vm.applySearchFilter(null)
        10 -> vm.updateFilter(CaseDispatchFunction(25, null))
        11 -> vm.updateFilter(UiActionLambda(6, false))
        12 -> vm.updateFilter(CaseDispatchFunction(26, null))
        13 -> vm.updateFilter(PredicateLambda(3, null))
        14 -> vm.updateFilter(MapperFunction(10))
        15 -> {
            val s = vm.state.value
            // Recorded before the reset so that clearing an active collection still leads to a
            // feed reload below.
            val hadFilter = s.activeCollection != null
            vm.loadJob?.cancel()
            vm.contentGuard.reset()
            vm.state.value = s.copy(
                activeCollection = null,
                gridFilter = DiscoverGridFilter(type = s.selectedType),
                gridItems = DefaultGenres.EMPTY_ITEMS,
                isGridLoading = false,
                isGridLoadingMore = false,
                gridEndReached = false
            )
            // Reloads without bypassing the cache only when a collection was active or
            // needsRefresh is set; otherwise the emptied grid stays as it is.
            if (hadFilter || vm.needsRefresh) vm.loadFeed(bypassCache = false)
        }
        16 -> vm.loadMore()
        else -> vm.mediaRepository.defaultCollections().find { it.id == "collection_genre_religion_and_faith" }
    }
}
