/*
 * Maps a title to a string of the form kitsu:first:second built from the resolver's season and
 * episode result. The lowercased, trimmed title is looked up in the resolver's search cache under
 * its mutex; a miss falls back to searchKitsuIdByTitle. The id found goes to resolveSeasonEpisode
 * along with the three extra constructor values. Either lookup returning null, or any exception
 * other than cancellation, gives null.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

internal class KitsuIdLookup(
    private val localPromiseId: String,
    private val allowNearIds: AnimeIdResolver,
    private val accentColor: Int?,
    private val boundNotifyMs: Int,
    private val pattern: Int,
) {
    suspend operator fun invoke(): String? {
        try {
            val rawTimedId = localPromiseId.lowercase()
            val trimmedId = rawTimedId.trim()
            val requestId = trimmedId
            val queryId: Int? =
                allowNearIds.mutex.withLock {
                    // Only the cache read is done under the mutex; the title search below runs
                    // outside it.
                    allowNearIds.searchIdCache.get(requestId)
                }
            // The search gets the original string, not the trimmed and lowercased cache key.
            val mappedFromQuery = queryId ?: allowNearIds.searchKitsuIdByTitle(localPromiseId)
            if (mappedFromQuery == null) {
                return null
            }
            val resolving = allowNearIds.resolveSeasonEpisode(
                mappedFromQuery,
                accentColor,
                boundNotifyMs,
                pattern,
            )
            if (resolving == null) {
                return null
            }
            return "kitsu:${resolving.first}:${resolving.second}"
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            return null
        }
    }
}
