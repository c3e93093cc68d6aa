/*
 * Fills one slot of a shared results array with calendar entries for a single media item. TV items
 * pass through fetchShowEpisodes and then buildEpisodeReleases, checked against watched episode
 * keys. Movies pass through fetchMovie and then buildMovieEntries, with a watched flag. Each call
 * writes only results[index] and may set the shared incomplete flag.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.time.LocalDate
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

/** Builds the calendar entries for `items[index]` into `results[index]`, flagging [incomplete] when data is missing or partial. */
internal suspend fun CalendarRepository.fetchItemResults(    items: List<MediaItem>,    index: Int,    language: String,    startDate: LocalDate,    endDate: LocalDate,    bustCache: Boolean,    incomplete: AtomicBoolean,    results: Array<List<CalendarEntry>>,    watchedEpisodes: HashSet<String>,    watchedMovies: HashSet<Int>,): Unit {
val item = items[index]
val entries = when (item.mediaType) {
  MediaType.TV -> fetchShowEpisodes(item, language, startDate, endDate, bustCache)
    ?.let { (episodes, supported) ->
      if (supported) incomplete.set(true)
      buildEpisodeReleases(episodes, startDate, endDate, watchedEpisodes)
    }
  MediaType.MOVIE -> fetchMovie(item, language, bustCache)
    ?.let { movie ->
      CalendarReleaseUtils.buildMovieEntries(      movie,      startDate,      endDate,      watchedMovies.contains(movie.id)      )
    }
}
// A failed fetch gives null here, which marks the run incomplete but still stores an empty list in
// the slot.
if (entries == null) incomplete.set(true)
results[index] = entries.orEmpty()
  }
