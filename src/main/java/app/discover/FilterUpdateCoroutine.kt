package app.discover

import com.zenvaria.tv.data.model.Profile
import app.home.ca_2

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
class FilterUpdateCoroutine(
    val viewModel: CatalogViewModel,
    val profile: Profile?,
    val kidsMode: Boolean,
    val selectedYear: Int?,
    completion: kotlin.coroutines.Continuation<*>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1, p2 as kotlin.coroutines.Continuation<*>) as FilterUpdateCoroutine
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return FilterUpdateCoroutine(viewModel, profile, kidsMode, selectedYear, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        kotlin.throwOnFailure(result)
        // An empty id string becomes null, which also skips the search-results load below.
        val userId = profile?.id?.let { it.trim().toString() }?.takeIf {
            it.length > 0
        }
        // A year filter is kept only in kids mode. Otherwise it is cleared.
        val newYear = if (kidsMode) selectedYear else null
        val filterChanged = viewModel.kidsMode != kidsMode
            || viewModel.userId != userId
            || viewModel.selectedYear != newYear
        // The fields are assigned before any reset and before loadFeed(false), so the reload reads
        // the new filter. When nothing changed, jobs, caches and state are all left untouched.
        if (filterChanged) {
            viewModel.userId = userId
            viewModel.selectedYear = newYear
            viewModel.kidsMode = kidsMode
            viewModel.searchGuard.k()
            viewModel.searchJob?.cancel(null)
            viewModel.contentJob?.cancel(null)
            viewModel.queryJob?.cancel(null)
            viewModel.discoverGuard.k()
            val cache = viewModel.queryCache
            // The query cache is cleared while holding cache.r.
            synchronized(cache.r) {
                (cache.s as ca_2).clear()
            }
            viewModel.kidsContentRepository.d()
            viewModel.loadJob?.cancel(null)
            viewModel.contentGuard.k()
            val flowRef = viewModel.state
            // State is replaced with a fresh SearchState before the feed reloads.
            val initialState = SearchState(-262145)
            flowRef.value = initialState

            viewModel.loadFeed(false)
            val finalUserId = viewModel.userId
            if (finalUserId != null) {
                viewModel.viewModelScope.launch(block = SearchResultsLoader(viewModel, finalUserId, null))
            }
        }
        return Unit
    }
}
