/*
 * Turns a collection source's filters into discover-style queries for movies, series or both. It
 * first validates and normalizes the year range, country and excluded genres, and returns an empty
 * list when the filters are unusable. It then derives release-date bounds per media type before
 * dispatching to the candidate fetchers.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import util.laterOf
import java.util.Locale

private suspend fun CatalogRepository2.searchResults(source: CollectionSourceConfig, limit: Int, strict: Boolean): List<MediaItem> {
    val yearFrom = source.yearFrom
    val yearTo = source.yearTo
    // Exactly one year bound set means no results. For example, yearFrom 2000 with yearTo null
    // gives true != false, so it returns empty.
    if (yearFrom == null != (yearTo == null)) return emptyList()
    // Reversed bounds are reordered, so from 2010 to 2000 becomes the range 2000 to 2010.
    val rangeStartYear = if (yearFrom != null && yearTo != null) minOf(yearFrom, yearTo) else null
    val rangeEndYear = if (yearFrom != null && yearTo != null) maxOf(yearFrom, yearTo) else null
    // " us " becomes "US" and is kept, while "USA" fails the two-letter check and becomes null.
    val originCountry = source.originCountry?.trim()?.uppercase(Locale.US)?.takeIf { it.matches(Regex("^[A-Z]{2}$")) }
    // "12,16|28" passes, but "12, 16" fails because of the inner space, so the genre filter is
    // dropped.
    val excludedGenreIds = source.withoutGenres?.trim()?.takeIf { it.matches(Regex("^\\d+(?:[|,]\\d+)*$")) }
    // A search needs a year range or a country. Excluded genres alone are not enough.
    if (rangeStartYear == null && originCountry == null) return emptyList()

    val releaseDateGte = rangeStartYear?.let { "$it-01-01" }
    val sortBy = source.sortBy?.takeIf { it.isNotBlank() }
    val movieReleaseProgressFloor = resolveReleaseDateFloor(sortBy, MediaType.MOVIE)
    val seriesReleaseProgressFloor = resolveReleaseDateFloor(sortBy, MediaType.TV)
    // With an end year of 2010, "2010-12-31" and the movie floor both go to laterOf. Without a
    // range, only the floor is used.
    val movieReleaseDateLte = if (rangeEndYear != null) laterOf("$rangeEndYear-12-31", movieReleaseProgressFloor) else movieReleaseProgressFloor
    val seriesReleaseDateLte = if (rangeEndYear != null) laterOf("$rangeEndYear-12-31", seriesReleaseProgressFloor) else seriesReleaseProgressFloor

    // A null or unknown media type runs both fetchers concurrently.
    return when (source.mediaType?.lowercase(Locale.US)) {
        "movie" -> fetchMovieCandidates(limit, strict, sortBy, releaseDateGte, movieReleaseDateLte, rangeEndYear, originCountry, excludedGenreIds)
        "tv", "series", "show" -> fetchShowCandidates(limit, strict, sortBy, releaseDateGte, seriesReleaseDateLte, seriesReleaseProgressFloor, rangeEndYear, originCountry, excludedGenreIds)
        else -> coroutineScope {
            val movies = async { fetchMovieCandidates(limit, strict, sortBy, releaseDateGte, movieReleaseDateLte, rangeEndYear, originCountry, excludedGenreIds) }
            val series = async { fetchShowCandidates(limit, strict, sortBy, releaseDateGte, seriesReleaseDateLte, seriesReleaseProgressFloor, rangeEndYear, originCountry, excludedGenreIds) }
            (movies.await() + series.await()).take(limit)
        }
    }
}
