/*
 * Forwards every filter argument unchanged and in the same order to fetchMovieCandidates and
 * returns its result, so null filters reach that method as nulls and any defaulting happens there.
 */
package com.zenvaria.tv.data.repository

internal suspend fun MediaDetailsRepository.fetchFilteredSource(
        limit: Int,
        strict: Boolean,
        configuredSortBy: String?,
        gteDate: String?,
        movieLteDate: String?,
        yearHigh: Int?,
        originCountry: String?,
        withoutGenres: String?
    ) =
            fetchMovieCandidates(
                limit,
                strict,
                configuredSortBy,
                gteDate,
                movieLteDate,
                yearHigh,
                originCountry,
                withoutGenres
            )
