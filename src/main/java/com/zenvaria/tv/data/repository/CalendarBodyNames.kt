package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbReleaseDatesCountry
import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseEventType
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/*
 * The names the release calendar's full body (ShowRepository.kt, class CalendarRepository) calls
 * its helpers and the data model by, on what the tree has under other names: RepositoryJsonCodec's
 * cache codec (called unqualified there), the data model's fields as they stand now, the library's
 * change flows. Each hands on to the member it names; nothing of its own.
 */

internal fun episodeRefToJson(episode: CalendarEpisodeInfo): JSONObject =
    RepositoryJsonCodec.episodeRefToJson(episode)

internal fun upcomingToJson(movie: CalendarMovieInfo): JSONObject = RepositoryJsonCodec.upcomingToJson(movie)

internal fun upcomingFromJson(json: JSONObject): CalendarMovieInfo = RepositoryJsonCodec.upcomingFromJson(json)

internal fun seriesFromJson(json: JSONObject): CalendarShowInfo = RepositoryJsonCodec.seriesFromJson(json)

internal fun optPathOrNull(key: String, obj: JSONObject): String? = RepositoryJsonCodec.optPathOrNull(key, obj)

/** A TMDB image's "/file" path from the full image URL a title carries (null when it has none). */
internal fun tmdbImagePath(url: String?): String? = RepositoryJsonCodec.normalizeImagePath(url)

/** A title's key in the library ("movie:550", "tv:1399"), as the calendar marks "in My list". */
internal fun libraryKey(mediaType: MediaType, id: Int): String = RepositoryJsonCodec.mediaKey(mediaType, id)

/** [CalendarReleaseUtils.parseReleaseDate] under the body's name. */
internal fun CalendarReleaseUtils.parse(value: String?): LocalDate? = parseReleaseDate(value)

/** The country's ISO 3166-1 code ([TmdbReleaseDatesCountry.iso31661]). */
internal val TmdbReleaseDatesCountry.countryCode: String?
    get() = iso31661

/** The library's watch history changes (synced progress and watched titles). */
internal fun WatchSyncRepository.createUserSyncFlow(): Flow<Unit> = observeHistoryChanges()

/** The library's watchlist changes. */
internal fun WatchSyncRepository.watchlistFlow(): Flow<Unit> = observeChanges()

/** A movie's release date under the body's name for its country ([CalendarMovieDate.region]). */
internal fun CalendarMovieDate(type: Int, country: String, date: String): CalendarMovieDate =
    CalendarMovieDate(region = country, type = type, date = date)

/**
 * A calendar entry under the body's (older) field names: dateIso is [CalendarEntry.date], type its
 * kind, episodePosterPath its stillPath, endEpisodeNumber its lastEpisodeNumber, episodeName its
 * episodeTitle, description its overview, releaseCountry its region, watched isWatched.
 */
internal fun CalendarEntry(
    key: String,
    dateIso: String,
    type: ReleaseEventType,
    mediaType: MediaType,
    tmdbId: Int,
    title: String,
    posterPath: String? = null,
    backdropPath: String? = null,
    episodePosterPath: String? = null,
    seasonNumber: Int? = null,
    episodeNumber: Int? = null,
    endEpisodeNumber: Int? = null,
    episodeName: String? = null,
    description: String = "",
    popularity: Float = 0f,
    releaseCountry: String? = null,
    watched: Boolean = false,
    inMyList: Boolean = false,
): CalendarEntry = CalendarEntry(
    key = key,
    date = dateIso,
    kind = type,
    mediaType = mediaType,
    tmdbId = tmdbId,
    title = title,
    posterPath = posterPath,
    backdropPath = backdropPath,
    stillPath = episodePosterPath,
    seasonNumber = seasonNumber,
    episodeNumber = episodeNumber,
    lastEpisodeNumber = endEpisodeNumber,
    episodeTitle = episodeName,
    overview = description,
    popularity = popularity,
    region = releaseCountry,
    isWatched = watched,
    inMyList = inMyList,
)

/**
 * A releases month under the body's names: [partial] (a stale copy, or the backend marked it stale)
 * is [CalendarMonthResult.stale]. A month the kids profile may not see ([kidsBlocked]) comes with no
 * entries, which is all the screen shows of it (it has no notice of its own for it).
 */
internal fun CalendarMonthResult(
    month: String,
    entries: List<CalendarEntry>,
    kidsBlocked: Boolean = false,
    partial: Boolean,
): CalendarMonthResult = CalendarMonthResult(month = month, entries = entries, stale = partial)

/** The watched-episode key pattern ("tv:<id>:s<season>:e<episode>") under MonthCalendarLoader's name. */
internal val CalendarReleaseUtils.watchedEpisodeKey: Regex
    get() = getWatchedEpisodeKey()
