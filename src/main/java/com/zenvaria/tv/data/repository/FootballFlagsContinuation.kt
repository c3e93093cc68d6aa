package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.MediaItem
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One title's step of a chunk (ChunkedEpisodeFetchCoroutine): reads `items[index]`'s releases in
 * [first]..[last] into `results[index]` (CalendarRepository.fetchItemResults), marking [incomplete]
 * when the title can't be read.
 */
class FootballFlagsContinuation(
    private val items: List<MediaItem>,
    private val index: Int,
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
    suspend operator fun invoke() = repository.fetchItemResults(
        items, index, language.orEmpty(), first, last, force, incomplete, results, watchedEpisodes, watchedMovies
    )
}
