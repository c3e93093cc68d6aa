/*
 * Fetches the first page of movie discovery results for the given companies, with an optional
 * runtime floor. Null companies give an empty list, and any other failure gives null; cancellation
 * is rethrown.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverMovieWithDefaults
import java.util.concurrent.CancellationException

internal suspend fun MediaDetailsRepository.discoverMovies(companies: String?, minMovieRuntime: Int?) =
    if (companies == null) {
        emptyList()
    } else {
        // A failed call yields null, which differs from the empty list returned for null
        // companies.
        runCatching {
            tmdbApi.discoverMovieWithDefaults(
                apiKey = getApiKey(),
                language = getContentLanguage(),
                withCompanies = companies,
                page = 1,
                // Runtimes outside 1..240 minutes are not sent.
                minRuntime = minMovieRuntime?.takeIf { it in 1..240 },
            ).results
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }
