package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import org.json.JSONArray

/**
 * One title of a public MDBList list, as the list's JSON names it: TMDB's id ("id"), the title's
 * kind ("mediatype": "movie" or "show") and its IMDb id ("imdb_id").
 */
internal data class MdbListEntry(
    val tmdbId: Int,
    val type: MediaType?,
    val imdbId: String?,
)

/**
 * The titles of a list's JSON (an array, in the list's rank order): each entry's "id", "mediatype"
 * and "imdb_id".
 */
internal fun parseMdbListEntries(body: String): List<MdbListEntry> {
    val array = JSONArray(body)
    return (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { entry ->
        MdbListEntry(
            tmdbId = entry.optInt("id", 0),
            type = MediaDetailsRepository.parseMediaType(entry.optString("mediatype")),
            imdbId = entry.optString("imdb_id").trim().takeIf { it.startsWith("tt") },
        )
    }
}

/**
 * The titles of [source]'s public MDBList list (its [CollectionSourceConfig.mdblistSlug]), at most
 * [limit], in the list's order, each title once, as home items with their TMDB details and art
 * ([MediaDetailsRepository.loadDetails], 4 lookups at a time, an item already cached taken from the
 * cache). An entry without a TMDB id is looked up by its IMDb id (TMDB's find by external id, the
 * entry's kind picking the movie or the show result); an entry whose kind is neither movie nor show
 * (nor the source's media type), or whose lookup fails, is left out.
 *
 * The list's JSON comes through [FetchMdbListEntries]: with [strict] a failed request throws, else
 * the catalog is empty.
 */
internal suspend fun MediaDetailsRepository.fetchMdblistCatalog(
    source: CollectionSourceConfig,
    limit: Int,
    strict: Boolean,
): List<MediaItem> {
    val slug = source.mdblistSlug?.trim()
    if (slug.isNullOrBlank() || limit <= 0) return emptyList()
    val body = FetchMdbListEntries(this, slug, strict)() ?: return emptyList()
    val entries = try {
        parseMdbListEntries(body)
    } catch (e: Exception) {
        if (strict) throw e
        return emptyList()
    }
    val sourceType = MediaDetailsRepository.parseMediaType(source.mediaType)
    val wanted = entries.take(limit)
    val repository = this
    return coroutineScope {
        val limiter = Semaphore(4)
        wanted.map { entry ->
            async {
                limiter.withPermit {
                    try {
                        val key = tmdbKeyOf(repository, entry, entry.type ?: sourceType) ?: return@withPermit null
                        repository.getCachedMediaItem(key.first, key.second)
                            ?: repository.loadDetails(key.first, key.second).also { repository.cacheMediaItem(it) }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }.awaitAll().filterNotNull().distinctBy { it.mediaType to it.id }
    }
}

/** TMDB's key of [entry]: its own id, else TMDB's find by its IMDb id; null when neither gives one. */
private suspend fun tmdbKeyOf(repository: MediaDetailsRepository, entry: MdbListEntry, type: MediaType?): Pair<MediaType, Int>? {
    if (entry.tmdbId > 0) return type?.let { it to entry.tmdbId }
    val imdbId = entry.imdbId ?: return null
    val found = repository.getTmdbApi().findByExternalId(imdbId, repository.getApiKey(), "imdb_id")
    val movie = found.movieResults.firstOrNull()?.let { MediaType.MOVIE to it.id }
    val tv = found.tvResults.firstOrNull()?.let { MediaType.TV to it.id }
    return when (type) {
        MediaType.MOVIE -> movie
        MediaType.TV -> tv
        null -> movie ?: tv
    }
}
