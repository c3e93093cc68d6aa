/*
 * Loads a movie's full details as a MediaItem, running the retried main fetch concurrently in the
 * caller's scope with an enrichment fetch when enrichOptional is set. Once the main fetch returns,
 * the collection reference, details, watch providers and companies are cached. Only then is the
 * enrichment result awaited for the IMDb id and rating.
 */
package com.zenvaria.tv.data.repository

import androidx.leanback.transition.c_2
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.Optional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private class MovieDetailsLoader(
    private val movieId: Int,
    private val requestedLanguage: String,
    private val repository: CatalogRepository2,
    private val enrichOptional: Boolean,
    private val persistToDisk: Boolean
) {
    suspend fun CoroutineScope.load(): MediaItem {
        val movieDeferred = async {
            repository.fetchWithRetry {
                // A null result becomes a thrown error, so fetchWithRetry sees it as a failure
                // rather than getting null back.
                val movie = TmdbFetchCoroutine.fetchMovieFull(movieId, language = requestedLanguage)
                    ?: error("Movie details unavailable")
                movie
            }
        }
        val enrichDeferred = if (enrichOptional) {
            // runCatching turns an enrichment failure into null, so the details still load without
            // it.
            async { runCatching { FetchMovieDetailsCoroutine.fetchMovieDetails(movieId) }.getOrNull() }
        } else {
            null
        }
        val movie = movieDeferred.await()
        // Optional.ofNullable stores an empty Optional for a movie outside any collection, so that
        // case is cached too.
        repository.movieCollectionRefCache[movieId] = CacheEntry(
            data = Optional.ofNullable(movie.belongsToCollection),
            timestamp = System.currentTimeMillis()
        )
        if (persistToDisk) {
            repository.cacheToDisk(
                CacheKind.COLLECTION_REF,
                repository.buildCollectionRefKey(movieId, requestedLanguage),
                StoredCollectionRef(movie.belongsToCollection)
            )
        }
        var item = MediaMapper.toMovieItem(movie)
        repository.cacheMovieDetails(movie)
        movie.watchProviders?.let { repository.cacheWatchProviders(MediaType.MOVIE, movieId, it.providers) }
        repository.cacheCompanies(MediaType.MOVIE, movieId, movie.productionCompanies, null)
        val enriched = enrichDeferred?.await()
        val imdbId = if (enriched?.imdbId != null) {
            repository.cacheImdbId(movieId, MediaType.MOVIE, enriched.imdbId)
            enriched.imdbId
        } else {
            repository.getImdbId(MediaType.MOVIE, movieId)
        }
        // The rating is fetched only with enrichment; otherwise the cached value is used, and a
        // missing rating becomes an empty string.
        item = item.copy(
            imdbId = imdbId,
            tmdbRating = c_2.K(movie),
            rating = if (enrichOptional) {
                repository.fetchImdbRating(MediaType.MOVIE, movieId, imdbId)
            } else {
                (repository.getCachedValue(repository.imdbRatingCache, repository.typePrefixedId(MediaType.MOVIE, movieId)))
            }
            ?: ""
        )
        return item
    }

}
