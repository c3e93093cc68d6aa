package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktPublicListSummary
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException

/**
 * What a list service said of a title (its name, year and IMDb id), kept by its (type, TMDB id)
 * ref as ItemRefResolver caches it, so that a list's titles can be named before their TMDB
 * details are read.
 */
data class CachedItemRef(val title: String?, val year: Int?, val imdbId: String?)

/** The refs ItemRefResolver cached (MediaDetailsRepository is a singleton: one cache). */
internal object ItemRefCache {
    val entries: MutableMap<Pair<MediaType, Int>, CachedItemRef> = ConcurrentHashMap()
}

/**
 * Caches what the list said of [ref] (ItemRefResolver calls it for each item with a TMDB id). A
 * later call keeps the earlier values where the new ones are missing.
 */
fun MediaDetailsRepository.cacheItemRef(ref: Pair<MediaType, Int>, title: String?, year: Int?, imdbId: String? = null) {
    val previous = ItemRefCache.entries[ref]
    ItemRefCache.entries[ref] = CachedItemRef(
        title?.takeIf { it.isNotBlank() } ?: previous?.title,
        year ?: previous?.year,
        imdbId?.takeIf { it.isNotBlank() } ?: previous?.imdbId,
    )
}

/** [cacheItemRef] under the name MatchCandidateCoroutine's title match (the same multi-search) calls. */
fun MediaDetailsRepository.cacheMatch(ref: Pair<MediaType, Int>, title: String?, year: Int?) = cacheItemRef(ref, title, year)

/** What [cacheItemRef] kept for [ref], or null. */
fun MediaDetailsRepository.cachedItemRef(ref: Pair<MediaType, Int>): CachedItemRef? = ItemRefCache.entries[ref]

/**
 * The TMDB ref of a list item that names no TMDB id (ItemRefResolver's title lookups): TMDB's
 * multi-search for the title, the first result of the item's type whose year matches (any year
 * when the item has none), else the first result of its type; null when none is of its type. A
 * failed request fails the lookup when [strict] (the caller rethrows it), else gives null.
 */
suspend fun MediaDetailsRepository.resolveTitleRef(title: UnresolvedTitle, strict: Boolean): Pair<MediaType, Int>? {
    val query = title.title?.trim().orEmpty()
    if (query.isEmpty()) return null
    val results = try {
        tmdbService.searchMulti(apiKey, query, contentLanguage, 1).results
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (strict) throw e
        return null
    }
    val wanted = if (title.type == MediaType.TV) "tv" else "movie"
    val ofType = results.filter { it.mediaType == wanted && it.id > 0 }
    fun yearOf(date: String?) = date?.take(4)?.toIntOrNull()
    val match = ofType.firstOrNull { title.year == null || yearOf(it.releaseDate ?: it.firstAirDate) == title.year }
        ?: ofType.firstOrNull()
        ?: return null
    val ref = Pair(title.type, match.id)
    cacheItemRef(ref, match.title ?: match.name ?: query, yearOf(match.releaseDate ?: match.firstAirDate) ?: title.year)
    return ref
}

/** A list-service list as the list route shows it: its name and description, its titles in order. */
data class TraktListPage(val name: String?, val description: String?, val items: List<MediaItem>)

/**
 * A Trakt list by id ([listId], as `trakt.tv/lists/<id>` names it) or of a user ([username], as
 * `trakt.tv/users/<user>/lists/<id>`): its summary (`lists/{listId}`; a list whose summary can't be
 * read still shows its titles) and its titles ([fetchTraktListItems]), each named as the list names
 * it ([cachedItemRef]); their TMDB details are not read here.
 */
suspend fun MediaDetailsRepository.loadTraktListPage(listId: String, username: String? = null): TraktListPage {
    val clientId = traktRepository.clientId
    val summary: TraktPublicListSummary? = try {
        if (username.isNullOrBlank()) traktApi.getList(clientId, "2", listId)
        else traktApi.getUserList(clientId, "2", username, listId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    val refs = fetchTraktListItems(username, listId, true)
    val items = refs.map { ref ->
        val cached = cachedItemRef(ref)
        MediaItem(
            id = ref.second,
            title = cached?.title.orEmpty(),
            year = cached?.year?.toString().orEmpty(),
            mediaType = ref.first,
        )
    }
    return TraktListPage(summary?.name, summary?.description, items)
}
