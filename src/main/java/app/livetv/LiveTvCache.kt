/*
 * Caches windows of live TV channels for the active playlist under an estimated byte budget, and
 * runs playlist loading tasks on a background dispatcher. Windows at offset 0 live in an ordered
 * map, while a window at any other offset occupies the single pendingEntry slot and replaces
 * whatever was there. Writers and readers synchronize on the cache map, and trimToBudget expects
 * its callers to already hold that lock. Each load method hands withContext a task object that
 * captures its arguments and this cache.
 */
package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.CategorySort
import com.zenvaria.tv.data.repository.ChannelListMode
import com.zenvaria.tv.data.repository.ExchangeKey
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.TypedLinkedMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class LiveTvCache(val iptvRepository: IptvRepository) {
    var activePlaylistId: String? = null

    val cache = TypedLinkedMap<WindowCacheKey, LiveTvChannelWindow>(4, 0.75f, true, 6)

    var pendingEntry: Pair<WindowCacheKey, LiveTvChannelWindow>? = null
    val mutex = Mutex()
    var pinnedEntry: Pair<WindowCacheKey, LiveTvChannelWindow>? = null
    /** Estimated byte budget shared by all cached windows. */
    @Volatile
    var maxSizeBytes: Int = 2097152

    init {
        // At construction, registers a listener built from this cache with the repository.
        iptvRepository.addListener(ExchangeKey(19, this))
    }

    fun setMaxSizeBytes(max: Int) {
        // A negative budget clamps to 0, after which any window that has channels is rejected and
        // trimming empties the map.
        maxSizeBytes = if (max < 0) 0 else max
        synchronized(cache) {
            trimToBudget()
        }
    }

    fun clear() {
        synchronized(cache) {
            cache.clear()
            pinnedEntry = null
            pendingEntry = null
        }
    }

    /** Keeps only the last entry of the map and drops the pending and pinned windows. */
    fun keepLastOnly() {
        synchronized(cache) {
            pinnedEntry = null
            pendingEntry = null
            while (cache.size > 1) {
                cache.remove(cache.keys.first())
            }
        }
    }

    fun storeEntry(key: WindowCacheKey, entry: LiveTvChannelWindow) {
        synchronized(cache) {
            // Windows whose playlistId differs from activePlaylistId are silently dropped.
            if (key.playlistId != activePlaylistId) return

            // A window larger than the whole budget is not cached.
            if (estimateSize(entry) > maxSizeBytes) {
                return
            }

            if (key.offset == 0) {
                cache[key] = entry
            } else {
                pendingEntry = key to entry
            }
            trimToBudget()
        }
    }

    fun trimToBudget() {
        // A pending window that alone exceeds the budget is discarded first, so the eviction below
        // never tries to make room for it.
        val pendingSize = pendingEntry?.second?.let { estimateSize(it) } ?: 0L
        if (pendingSize > maxSizeBytes) {
            pendingEntry = null
        }
        while (true) {
            val total = cache.values.sumOf { estimateSize(it) } +
                (pendingEntry?.second?.let { estimateSize(it) } ?: 0L)
            if (total <= maxSizeBytes || cache.isEmpty()) break
            // Evicts the first key in iteration order until the summed estimate fits; pinnedEntry
            // is not counted.
            cache.remove(cache.keys.first())
        }
    }

    fun lookupEntry(key: WindowCacheKey): LiveTvChannelWindow? {
        synchronized(cache) {
            // A non-zero offset only hits when the key equals the pending window's key.
            return if (key.offset == 0) cache[key] else pendingEntry?.takeIf { it.first == key }?.second
        }
    }

    fun estimateSize(window: LiveTvChannelWindow): Long {
        return window.channels.fold(0L) { acc, ch: Channel ->
            acc + (ch.name.length + ch.logo.length + ch.group.length + ch.url.length + (ch.tvgId?.length ?: 0)) * 2L + 1024L
        }
    }

    suspend fun loadGroup(config: PlaylistConfig, groupId: String): Any? =
        withContext(LiveTvDispatchers.background(), LoadGroupTask(config, groupId, this))

    suspend fun loadTree(config: PlaylistConfig): Any? =
        withContext(LiveTvDispatchers.background(), LoadTreeTask(this, config))

    suspend fun loadWindow(
        config: PlaylistConfig,
        playlistId: String,
        categoryId: String,
        search: String,
        offset: Int,
        limit: Int,
        includeIds: List<String>,
        excludeIds: List<String>,
        hiddenIds: Set<String>,
        sort: CategorySort
    ): Any? =
        withContext(
            LiveTvDispatchers.background(),
            LoadWindowTask(limit, includeIds, excludeIds, categoryId, this, playlistId, search, config, offset, sort, hiddenIds)
        )

    suspend fun prefetch(keys: Collection<String>): Any? =
        withContext(LiveTvDispatchers.background(), PrefetchTask(this, keys))

    suspend fun loadUnified(
        query: ChannelQuery,
        config: PlaylistConfig,
        playlistId: String,
        categoryId: String,
        search: String
    ): Any? {
        val mode = ChannelListMode.UNIFIED
        return withContext(
            LiveTvDispatchers.background(),
            UnifiedLoadTask(search, config, this, mode, query, playlistId, categoryId)
        )
    }

    suspend fun loadCategory(config: PlaylistConfig, categoryId: String): Any? =
        withContext(LiveTvDispatchers.background(), LoadCategoryTask(config, categoryId, this))

    suspend fun loadWithMode(config: PlaylistConfig, playlistId: String, categoryId: String, mode: ChannelListMode): Any? =
        withContext(LiveTvDispatchers.background(), ModeLoadTask(this, config, playlistId, mode, categoryId))

    companion object {
        @JvmStatic
        fun flattenTree(tree: CategoryTree, filter: String): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            for (node in tree.all) {
                CategoryRows.addNode(list, filter, node, CategoryOrigin.ALL)
            }
            for (node in tree.playlistGroups.nodes) {
                CategoryRows.addNode(list, filter, node, CategoryOrigin.PLAYLIST_GROUP)
            }
            for (node in tree.countries.nodes) {
                CategoryRows.addNode(list, filter, node, CategoryOrigin.AUTO_COUNTRY)
            }
            for (node in tree.adult.nodes) {
                CategoryRows.addNode(list, filter, node, CategoryOrigin.AUTO_ADULT)
            }
            return list
        }
    }
}
