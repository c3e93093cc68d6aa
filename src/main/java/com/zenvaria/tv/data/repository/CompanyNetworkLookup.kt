/*
 * Builds an owner probe by running three repository lookups at once: movies for the companies,
 * shows for the network, and the first non-blank company description. Each lookup turns a failure
 * into null. A null result counts as unknown rather than empty, so its media type is kept. The
 * hero image is the best-rated poster across both lists, prefixed with the image base and a w1280
 * size path.
 */
package com.zenvaria.tv.data.repository

import app.di.ApiModule
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.TmdbOwnerProbe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private suspend fun CoroutineScope.companyNetworkLookup(
    companyIds: List<Int>,
    repository: MediaDetailsRepository,
    minMovieRuntime: Int?,
    networkId: Int?
): TmdbOwnerProbe {
    // Duplicate ids collapse and are joined with pipes, so [5, 7, 5] gives "5|7". An empty list
    // gives null instead of a blank string.
    val companyWith = companyIds.distinct().joinToString("|").ifBlank { null }
    val moviesDeferred = async {
        runCatching { repository.discoverMoviesForCompany(companyWith, minMovieRuntime) }.getOrNull()
    }
    val showsDeferred = async {
        runCatching { repository.fetchNetworkContent(networkId, companyWith) }.getOrNull()
    }
    val detailsDeferred = async {
        companyIds.firstNotNullOfOrNull { id ->
            runCatching { repository.getCompanyDetails(id) }.getOrNull()?.description?.takeIf { it.isNotBlank() }
        }
    }
    val movies = moviesDeferred.await()
    val shows = showsDeferred.await()

    val types = buildSet {
        // A failed fetch (null) keeps the type, and only a successful empty list drops it.
        if (movies == null || movies.isNotEmpty()) add(MediaType.MOVIE)
        if (shows == null || shows.isNotEmpty()) add(MediaType.TV)
    }

    val gallery = (movies ?: emptyList()) + (shows ?: emptyList())
    val heroImage = gallery
        .filter { !it.posterPath.isNullOrBlank() }
        .maxByOrNull { it.voteAverage }
        ?.posterPath
        ?.let { "${ApiModule.imageBase}t/p/w1280" + it }

    return TmdbOwnerProbe(
        mediaTypes = types,
        heroImage = heroImage,
        description = detailsDeferred.await()
    )
}

/**
 * The launched form of [companyNetworkLookup] (OwnerFetchCoroutine's coroutineScope block, built
 * with the same four arguments): the owner probe of [companyIds] / [networkId].
 */
class OwnerCatalogFetch(
    private val companyIds: List<Int>,
    private val repository: MediaDetailsRepository,
    private val minMovieRuntime: Int?,
    private val networkId: Int?
) : suspend (CoroutineScope) -> TmdbOwnerProbe {
    override suspend fun invoke(scope: CoroutineScope): TmdbOwnerProbe =
        scope.companyNetworkLookup(companyIds, repository, minMovieRuntime, networkId)
}
