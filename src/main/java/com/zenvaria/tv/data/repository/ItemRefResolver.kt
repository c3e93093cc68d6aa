package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktWatchlistItem
import com.zenvaria.tv.data.model.MediaType
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

private class ItemRefResolver(
    private val items: List<TraktWatchlistItem>,
    private val repository: MediaDetailsRepository,
    private val strict: Boolean
) {
    final suspend fun resolve(scope: CoroutineScope): List<Pair<MediaType, Int>> {
        if (items.isEmpty()) {
            return emptyList()
        }
        val resolved = ArrayList<Pair<MediaType, Int>>()
        val unresolved = ArrayList<UnresolvedTitle>()
        // A movie TMDB id wins over a show id, and ids win over titles. Items with neither an id
        // nor a non-blank title are dropped.
        for (next in items) {
            val movie = next.movie
            val tmdb = movie?.ids?.tmdb
            if (tmdb != null) {
                val ref = Pair(MediaType.MOVIE, tmdb)
                repository.cacheItemRef(ref, movie?.title, movie?.year, imdbId = movie?.ids?.imdb)
                resolved.add(ref)
                continue
            }
            val show = next.show
            val idsTmdb = show?.ids?.tmdb
            if (idsTmdb != null) {
                val showRef = Pair(MediaType.TV, idsTmdb)
                repository.cacheItemRef(showRef, show?.title, show?.year, imdbId = show?.ids?.imdb)
                resolved.add(showRef)
                continue
            }
            // Items without a TMDB id are looked up by title instead.
            val movieTitle: String = movie?.title?.trim() ?: ""
            if (movieTitle.isNotBlank()) {
                unresolved.add(UnresolvedTitle(MediaType.MOVIE, movieTitle, movie?.year))
                continue
            }
            // The show title is tried only when the movie title is blank.
            val showTitle: String = show?.title?.trim() ?: ""
            if (showTitle.isNotBlank()) {
                unresolved.add(UnresolvedTitle(MediaType.TV, showTitle, show?.year))
            }
        }
        if (unresolved.isEmpty()) {
            return resolved.distinct()
        }
        val semaphore = Semaphore(5)
        // At most 5 title lookups run at once, and only the first 40 unresolved titles are looked
        // up. The rest are dropped.
        val deferred = unresolved.take(40).map { title ->
            scope.async {
                semaphore.withPermit {
                    repository.resolveTitleRef(title, strict)
                }
            }
        }
        val newItems = ArrayList<Pair<MediaType, Int>>()
        for (item in deferred) {
            // An exception from resolveTitleRef is rethrown here.
            val ref = item.await()
            if (ref != null) {
                newItems.add(ref)
            }
        }
        // Id-resolved refs come before title-resolved ones. distinct keeps the first occurrence of
        // each duplicate.
        return (resolved + newItems).distinct()
    }
}

/**
 * The titles of a Trakt list as refs (CatalogPageLoader2's call for a Trakt catalog): the first
 * page of the list's movies and shows (TraktApiHelpers' page 1 of up to 100, full details) of
 * [sourceKey]'s list [sourceId] (a user's list; a list by id when [sourceKey] is blank), resolved
 * by [ItemRefResolver]. Guess: both kinds in one request ("movie,show").
 */
suspend fun MediaDetailsRepository.fetchTraktListItems(sourceKey: String?, sourceId: String, strict: Boolean): List<Pair<MediaType, Int>> {
    val clientId = traktRepository.clientId
    val items = if (sourceKey.isNullOrBlank()) {
        traktApi.getListItems(clientId, "2", sourceId, "movie,show", "full", 1, 100)
    } else {
        traktApi.getUserListItems(clientId, "2", sourceKey, sourceId, "movie,show", "full", 1, 100)
    }
    return kotlinx.coroutines.coroutineScope { ItemRefResolver(items, this@fetchTraktListItems, strict).resolve(this) }
}
