/*
 * Fills the popular media and people result holders for a search query, reusing the view model's
 * cached lists when they match and fetching only what is missing. Results are returned through the
 * Ref holders, and failures are reported by setting the failure flags. A cached list and its query
 * key are updated only after a successful fetch, so a failed search leaves the old cache in place.
 * Each catch rethrows CancellationException so coroutine cancellation still propagates.
 */
package app.discover

import com.zenvaria.tv.data.repository.CombinedSearchResult
import com.zenvaria.tv.data.repository.MediaRepository
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

internal suspend fun fetchRows(
    viewModel: HomeViewModel,
    query: String,
    popularItems: Ref.ObjectRef<Any?>,
    peopleItems: Ref.ObjectRef<Any?>,
    mediaFailed: Ref.BooleanRef,
    peopleFailed: Ref.BooleanRef
) {
    // Cached rows are reused only when they belong to the same query and are not empty
    val popularCached: Boolean = ug.r_2.p0(viewModel.cachedKey, query)
            && !viewModel.popularSeeds.isEmpty()
    val peopleCached: Boolean = ug.r_2.p0(viewModel.lastLabel, query)
            && !viewModel.recentSeeds.isEmpty()
    val mediaRepository: MediaRepository = viewModel.mediaRepository
    if (popularCached && peopleCached) {
        popularItems.element = viewModel.popularSeeds
        peopleItems.element = viewModel.recentSeeds
    } else if (popularCached || peopleCached) {
        if (popularCached) {
            popularItems.element = viewModel.popularSeeds
            try {
                val people = viewModel.toPersonItems(mediaRepository.searchPeople(3, query))
                // The query is stored next to the list so the next call with the same query can
                // reuse it.
                viewModel.lastLabel = query
                viewModel.recentSeeds = people
                peopleItems.element = people
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }

                // On failure, the people holder gets the fallback list instead of staying unset.
                peopleFailed.element = true
                peopleItems.element = DefaultGenres.fallbackPeople
            }
        } else {
            peopleItems.element = viewModel.recentSeeds
            try {
                val media = viewModel.rankByRelevance(
                    query,
                    mediaRepository.searchMedia(query)
                )
                viewModel.cachedKey = query
                viewModel.popularSeeds = media
                popularItems.element = media
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }

                mediaFailed.element = true
                popularItems.element = DefaultGenres.fallbackMedia
            }
        }
    } else {
        try {
            // When neither side is cached, one combined request serves both lists.
            val result: CombinedSearchResult = mediaRepository.searchAll(3, query)
            val media = viewModel.rankByRelevance(
                query,
                result.mediaItems
            )
            viewModel.cachedKey = query
            viewModel.popularSeeds = media
            popularItems.element = media
            val people = viewModel.toPersonItems(result.peopleRows)
            viewModel.lastLabel = query
            viewModel.recentSeeds = people
            peopleItems.element = people
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }

            // When the combined search fails, no fallback lists are assigned, so both holders keep
            // the values they had on entry.
            mediaFailed.element = true
            peopleFailed.element = true
        }
    }
}
