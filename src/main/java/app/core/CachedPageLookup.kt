package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * Resolves the id for [key], first from the resolver's cache under its mutex and then by fetching,
 * maps it together with the remaining arguments and formats the result as `kitsu:<first>:<second>`.
 * Any failure other than cancellation yields null.
 */
class CachedPageLookup(
    val store: AnimeIdResolver,
    val key: Int,
    val season: Int?,
    val episode: Int,
    val absoluteEpisode: Int
) : suspend (CoroutineScope) -> String? {

    /**
     * The cache read holds the mutex only for the lookup, so fetchId runs outside the lock and a
     * slow fetch never blocks other cache readers.
     */
    override suspend fun invoke(scope: CoroutineScope): String? =
        try {
            val id = store.mutex.withLock { store.idCache[key] }
                ?: store.fetchId(key)
            if (id == null) {
                null
            } else {
                val mapped = store.resolveEpisode(id, season, episode, absoluteEpisode)
                if (mapped != null) "kitsu:${mapped.first}:${mapped.second}" else null
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller still stops.
            if (e is CancellationException) throw e
            null
        }
}
