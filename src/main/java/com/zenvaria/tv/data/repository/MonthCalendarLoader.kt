/*
 * Builds one month of calendar entries for unwatched watchlist titles. load makes a sequential
 * first pass that fills an index-aligned batches array and records the indices whose fetch
 * returned null. Those indices go to ChunkedEpisodeFetchCoroutine twelve at a time, sharing the
 * batches array and the partial flag. buildMonth turns the array into a result before the first
 * chunk and after each one.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope

private class MonthCalendarLoader(
    private val month: YearMonth,
    private val force: Boolean,
    private val repository: CalendarRepository,
    private val onPartial: suspend (CalendarMonthResult) -> Unit
) {
    suspend fun load(): CalendarMonthResult {
        val start = month.atDay(1)
        val end = month.atEndOfMonth()

        // Keeps titles with a positive tmdbId that are not watched and drops repeats of the same
        // type and id pair, so a TV show and a movie sharing id 5 both stay; the list is capped at
        // 200.
        val watchlist = repository.loadWatchlistItems()
            .filter { it.tmdbId > 0 && !it.isWatched }
            .distinctBy { it.mediaType to it.tmdbId }
            .take(200)

        // With nothing to show, load returns early with noTitles set and never queries language or
        // sync data.
        if (watchlist.isEmpty()) {
            return CalendarMonthResult(month.toString(), emptyList(), noTitles = true)
        }

        val language = repository.mediaRepository.getContentLanguage()
        // Each key joins the three capture groups with colons; entity keys the pattern does not
        // match are dropped.
        val watchedEpisodeKeys = repository.userSyncRepository.pullProfileSnapshot("watched_episodes")
            .mapNotNull { CalendarReleaseUtils.watchedEpisodeKey.find(it.entityKey)?.let { match -> "${match.groupValues[1]}:${match.groupValues[2]}:${match.groupValues[3]}" } }
            .toSet()
        val watchedMovieIds = repository.userSyncRepository.pullProfileSnapshot("watched_movies")
            .mapNotNull { it.entityKey.removePrefix("movie:").toIntOrNull() }
            .toSet()
        // A null slot means not loaded yet; buildMonth skips nulls, so a partial month just leaves
        // those titles out.
        val batches = arrayOfNulls<List<CalendarEntry>?>(watchlist.size)
        val partial = AtomicBoolean(false)
        val needsFetch = mutableListOf<Int>()

        watchlist.forEachIndexed { index, item ->
            val fetched = when (item.mediaType) {
                MediaType.TV -> fetchTvEntries(item.tmdbId, language, start, end, watchedEpisodeKeys)
                MediaType.MOVIE -> fetchMovieEntries(item, language, start, end, watchedMovieIds)
            }
            if (fetched != null) {
                batches[index] = fetched
            } else {
                needsFetch.add(index)
            }
        }

        if (needsFetch.isEmpty()) {
            return buildMonth(month, batches, partial)
        }

        // With 30 pending indices the chunks hold 12, 12 and 6, so onPartial runs four times in
        // all before the final result is returned.
        onPartial(buildMonth(month, batches, partial))
        // Remaining items are fetched in chunks, publishing a partial month after each chunk.
        needsFetch.chunked(12).forEach { chunk ->
            coroutineScope(
                { ChunkedEpisodeFetchCoroutine(chunk, watchlist, repository, language, start, end, force, partial, @Suppress("UNCHECKED_CAST") (batches as Array<List<CalendarEntry>>), HashSet(watchedEpisodeKeys), HashSet(watchedMovieIds))(this) }
            )
            onPartial(buildMonth(month, batches, partial))
        }

        return buildMonth(month, batches, partial)
    }

    private suspend fun fetchTvEntries(
        tmdbId: Int,
        language: String,
        start: LocalDate,
        end: LocalDate,
        watchedEpisodeKeys: Set<String>
    ): List<CalendarEntry>? {
        val show = repository.getFreshShow(tmdbId, force, language) ?: return null
        val releaseDays = CalendarReleaseUtils.collectReleaseDays(show, start, end)
        // If any release day in the month is not in show.episodes, null sends the show to the
        // chunked fetch.
        if (releaseDays.any { it !in show.episodes }) return null
        return repository.buildEpisodeReleases(show, start, end, watchedEpisodeKeys)
    }

    private suspend fun fetchMovieEntries(
        item: MediaItem,
        language: String,
        start: LocalDate,
        end: LocalDate,
        watchedMovieIds: Set<Int>
    ): List<CalendarEntry>? {
        // An empty list marks a title that needs no further fetching, unlike null, which queues it
        // for a chunk.
        if (CalendarReleaseUtils.isOutdatedRelease(item.status, item.releaseDate, start)) return emptyList()
        val cachedRef = repository.loadCachedMovie(item.tmdbId, language)
        if (cachedRef != null && isCachedMovieOutdated(cachedRef, start)) return emptyList()
        val movie = repository.getFreshMovie(item.tmdbId, force, language) ?: return null
        return CalendarReleaseUtils.buildMovieEntries(
            movie,
            start,
            end,
            watchedMovieIds.contains(movie.id)
        )
    }

    private fun isCachedMovieOutdated(cachedRef: CalendarMovieInfo, start: LocalDate): Boolean {
        // Takes the latest parseable date among the listed dates and the release date, keeping its
        // original string; unparseable values are ignored, and if none parse, null is passed on.
        val latestDate = (cachedRef.dates.map { it.date } + listOfNotNull(cachedRef.releaseDate))
            .mapNotNull { value -> CalendarReleaseUtils.parseReleaseDate(value)?.let { it to value } }
            .maxByOrNull { it.first }
            ?.second
        return CalendarReleaseUtils.isOutdatedRelease(latestDate, null, start)
    }

    companion object {
        private fun buildMonth(
            month: YearMonth,
            entries: Array<List<CalendarEntry>?>,
            partial: AtomicBoolean
        ): CalendarMonthResult {
            // Entries are flattened in watchlist order, and distinctBy keeps the first entry for
            // each key; the partial flag is read at build time.
            return CalendarMonthResult(
                month.toString(),
                entries.filterNotNull()
                    .flatten()
                    .distinctBy { it.key },
                partial.get()
            )
        }
    }

}

/**
 * The My list month of [repository] (CalendarRepository.loadMonth): MonthCalendarLoader's load,
 * [onPartial] getting the month before the first chunk and after each chunk of titles.
 */
internal suspend fun loadMonthInChunks(
    month: YearMonth,
    force: Boolean,
    repository: CalendarRepository,
    onPartial: suspend (CalendarMonthResult) -> Unit
): CalendarMonthResult = MonthCalendarLoader(month, force, repository, onPartial).load()
