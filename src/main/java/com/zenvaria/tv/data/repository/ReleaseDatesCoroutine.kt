/*
 * Fetches the movie record for an item's id in the given language, with "release_dates" as the
 * final argument.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

private suspend fun CalendarRepository.fetchReleaseDates(
    item: MediaItem,
    language: String
) = tmdbApi.fetchMovie(
    item.id,
    "",
    language,
    "release_dates"
)
