/*
 * Applies a new profile, kids-mode and year selection to a CatalogViewModel, and resets the view
 * model only when one of these differs from what it already holds. The reset stores the new
 * values, calls k() on the three guards and g(null) on the four jobs, and clears the query cache
 * under a lock. It then calls d() on the kids content repository, replaces the state with a fresh
 * SearchState and reloads the feed. When a user id exists afterwards, it launches
 * SearchResultsLoader. z has no suspension point.
 */
package app.discover

import com.zenvaria.tv.data.model.Profile
import app.home.ca_2

class FilterUpdateCoroutine(
    val viewModel: CatalogViewModel,
    val profile: Profile?,
    val kidsMode: Boolean,
    val selectedYear: Int?,
    completion: ag.d_2<*>?
) : cg.i_2(2, completion), lg.f_2<Any?, Any?, Any?> {
    override fun n(p1: Any?, p2: Any?): Any? {
        val coroutine = v(p2 as ag.d_2<*>, p1) as FilterUpdateCoroutine
        coroutine.z(Unit)
        return Unit
    }

    override fun v(completion: ag.d_2<*>, value: Any?): ag.d_2<*> {
        return FilterUpdateCoroutine(viewModel, profile, kidsMode, selectedYear, completion)
    }

    override fun z(result: Any?): Any? {
        androidx.leanback.transition.c_2.J(result)
        // An empty string from the converted profile id is treated as no user, so both a null
        // profile and a blank id give null.
        val userId = profile?.id?.let { ug.l_2.r1(it).toString() }?.takeIf {
            it.length > 0
        }
        // The year is kept only in kids mode; outside it newYear is always null, so turning kids
        // mode off also drops the year.
        val newYear = if (kidsMode) selectedYear else null
        val filterChanged = viewModel.kidsMode != kidsMode
            || viewModel.userId != userId
            || viewModel.selectedYear != newYear
        if (filterChanged) {
            viewModel.userId = userId
            viewModel.selectedYear = newYear
            viewModel.kidsMode = kidsMode
            viewModel.searchGuard.k()
            viewModel.searchJob?.g(null)
            viewModel.contentJob?.g(null)
            viewModel.queryJob?.g(null)
            viewModel.discoverGuard.k()
            val cache = viewModel.queryCache
            // The cache map is cleared while holding the monitor of cache.r.
            synchronized(cache.r) {
                (cache.s as ca_2).clear()
            }
            viewModel.kidsContentRepository.d()
            viewModel.loadJob?.g(null)
            viewModel.contentGuard.k()
            val flowRef = viewModel.state
            // The state is replaced before loadFeed runs, so the reload starts from this initial
            // value.
            val initialState = SearchState(-262145)
            flowRef.j(null, initialState)

            viewModel.loadFeed(false)
            // The user id is read back from the view model after the update, and the search loader
            // starts only when it is non-null.
            val finalUserId = viewModel.userId
            if (finalUserId != null) {
                wg.b0_2.w(androidx.lifecycle.w0_2.j(viewModel), null, 0, SearchResultsLoader(viewModel, finalUserId, null), 3)
            }
        }
        return Unit
    }
}
