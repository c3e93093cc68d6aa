/*
 * Fetches one movie via tmdbApi with apiKey, contentLanguage and "release_dates".
 */
package com.zenvaria.tv.data.repository

internal suspend fun MediaRepository.fetchMovieReleaseDates(movieId: Int) =
    tmdbApi.fetchMovie(
        movieId,
        apiKey,
        contentLanguage,
        "release_dates",
    )
