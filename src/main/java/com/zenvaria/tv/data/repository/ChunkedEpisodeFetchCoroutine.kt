/*
 * Fans out episode fetches for one chunk of item indexes by running a FootballFlagsContinuation
 * for each index concurrently in the caller's scope, then waits for all of them. Every task gets
 * the same results array, incomplete flag and watched sets.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.MediaItem
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ChunkedEpisodeFetchCoroutine(
    private val chunk: List<Int>,
    private val items: List<MediaItem>,
    private val repository: CalendarRepository,
    private val language: String?,
    private val first: LocalDate,
    private val last: LocalDate,
    private val force: Boolean,
    private val incomplete: AtomicBoolean,
    private val results: Array<List<CalendarEntry>>,
    private val watchedEpisodes: HashSet<String>,
    private val watchedMovies: HashSet<Int>
) {
     /**
      * Each index becomes one async child of scope. awaitAll returns their results in chunk order
      * and rethrows the first failure.
      */
     suspend operator fun invoke(scope: CoroutineScope) = chunk.map { index ->
            scope.async {
                FootballFlagsContinuation(items, index, repository, language, first, last, force, incomplete, results, watchedEpisodes, watchedMovies).invoke()
            }
        }.awaitAll()
}
