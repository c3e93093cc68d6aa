/*
 * Builds a map from trimmed playlist id to channel count for the enabled, valid playlists in the
 * config. It makes sure each playlist's cache is present and fresh, fetching on the IO dispatcher
 * when it is not, and takes the count of that playlist's "all" category. When a playlist that
 * reached the cache yields no positive count, saved counts fill the gaps, matched by id or name
 * and then by position. Entries keep the candidates' order.
 */
package app.livetv

import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.withContext

class ChannelNumberLoader(private val playlist: PlaylistConfig, private val repo: LiveTvCache, private val idSet: Set<String>) {
    /** Returns the channel count of each usable playlist, keyed by its trimmed id. */
    suspend fun load(): Map<String, Int> {
        val candidates = playlist.playlists
            .filter { it.enabled && it.isValid && !it.id.isBlank() }
            .distinctBy { it.id }
        val countsById = LinkedHashMap<String, Int>(candidates.size)
        val seen = HashSet<String>(candidates.size)
        for (entry in candidates) {
            val id = entry.id.trim()
            val ready = repo.repository.hasCachedPlaylist(playlist, id) &&
                repo.repository.isCacheFresh(playlist, id)
            if (!ready) {
                val fetched = withContext(LiveTvDispatchers.liveTvIoDispatcher) {
                    repo.repository.ensureChannelsFetched(playlist, id)
                }
                // A failed fetch leaves the id out of both seen and the result, so that playlist
                // alone never triggers the fallback.
                if (!fetched) {
                    continue
                }
            }
            // Seen counts every playlist with a usable cache, whether or not a positive count is
            // found for it.
            seen.add(id)
            val all = repo.repository.buildCategories(playlist, id, StorageMode.UNIFIED, idSet)
                .firstOrNull { it.id == "all" }
            val count = all?.count
            if (count != null && count > 0) {
                countsById[id] = count
            }
        }
        // For example, three playlists seen with two fresh counts gives 2 != 3, so saved counts
        // are consulted.
        if (countsById.size != seen.size) {
            // Fall back to saved counts, first by id or playlist name, then by position
            val savedCounts = repo.repository.cachedChannelCounts()
            if (savedCounts.isNotEmpty()) {
                if (candidates.isEmpty()) {
                    return savedCounts
                }
                // Fresh counts are copied first, so a saved value never replaces one.
                val merged = LinkedHashMap<String, Int>(countsById)
                for (entry in candidates) {
                    val id = entry.id.trim()
                    if (seen.contains(id) && !merged.containsKey(id)) {
                        // A null or blank playlist name falls back to the id, so the second lookup
                        // then repeats the id.
                        val name = repo.repository.playlistName(playlist, id)?.trim()?.takeUnless { it.isBlank() } ?: id
                        val count = savedCounts[id] ?: savedCounts[name]
                        if (count != null && count > 0) {
                            merged[id] = count
                        }
                    }
                }
                // A partial merge is returned as is. Position matching happens only when neither
                // fresh nor saved-by-key counts gave anything.
                if (merged.isNotEmpty()) {
                    return merged
                }
                val seenEntries = candidates.filter { seen.contains(it.id.trim()) }
                val byPosition = LinkedHashMap<String, Int>(seenEntries.size)
                // Saved entries are paired in the map's iteration order with the seen candidates.
                // For example, saved {x:10, y:0} with seen p, q gives {p:10}, because the zero
                // count is skipped.
                savedCounts.entries.take(seenEntries.size).forEachIndexed { index, savedEntry ->
                    val count = savedEntry.value
                    val id = seenEntries.getOrNull(index)?.id?.trim() ?: ""
                    if (!id.isBlank() && count > 0) {
                        byPosition[id] = count
                    }
                }
                return byPosition
            }
        }
        // Reached when every seen playlist has a fresh count, or when no saved counts exist.
        return countsById
    }
}
