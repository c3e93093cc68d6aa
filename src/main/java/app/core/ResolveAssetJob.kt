/*
 * Resolves a Kitsu episode ID from cached or freshly loaded TMDB mappings for a key, narrowed to
 * season candidates.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class ResolveAssetJob(
    private val store: AnimeIdResolver,
    private val key: Int,
    private val kind: Int,
    private val limit: Int,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(
        scope: CoroutineScope,
    ): String? = try {
        // The mutex guards only the cache read, and a miss loads after the lock is released.
        val ids = store.mutex.withLock { store.mappingCache[key] }
            ?: store.loadTmdbMappings(key)
        if (ids.isNullOrEmpty()) null
        else {
            val result = EpisodeIdResolver.seasonCandidates(kind, ids)
            if (result.kitsuIds.isEmpty()) null
            else EpisodeIdResolver.findKitsuEpisodeId(result, kind, limit, ChunkLoadLambda(store))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown, and any other failure returns null, the same as no match.
        if (e is CancellationException) throw e
        null
    }
}
