/*
 * Loads one page of live TV channels for a group as a LiveTvChannelWindow and memoises it in the
 * shared LiveTvCache. The key covers playlist, source generation, filter, account, group, paging,
 * order and selection-dependent data. The cache is tried without locking, then again under
 * cache.mutex, and only then is iptvRepository queried. Category groups are counted and loaded
 * directly. "fav" and "recent" are resolved to id lists and paged in memory. Other groups must
 * match a visible category, or an empty window comes back.
 */
package app.livetv

import android.os.SystemClock
import com.zenvaria.tv.data.repository.LiveTvIds
import com.zenvaria.tv.data.repository.PlaylistConfig
import com.zenvaria.tv.data.repository.SortMode
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import app.sync3.SourceDescriptorCache

class ChannelListLoader5(
    private val requestedOffset: Int,
    private val groupKey: String,
    private val query: CategoryFilter,
    private val cache: LiveTvCache,
    private val filter: PlaylistConfig,
    private val accountId: String,
    private val provider: StorageMode,
    private val requestedLimit: Int,
    private val order: SortMode,
    private val startTimeMs: Long,
    private val includeHidden: Boolean,
    private val initialChannels: List<Any?>,
) : suspend (CoroutineScope) -> LiveTvChannelWindow {
    override suspend fun invoke(scope: CoroutineScope): LiveTvChannelWindow {
        val startedAtMs = SystemClock.elapsedRealtime()
        // Negative offsets become 0; the limit in the key is clamped the same way.
        val offset = requestedOffset.coerceAtLeast(0)
        val virtual = groupKey in setOf("fav", "recent")
        // Favourite and recent views depend on the selection sets, so these take part in the cache key.
        val sourceSignature = if (virtual) {
            (query.pinnedGroups.hashCode() * 31 + query.hideAdult.hashCode()) * 31 + query.hideAll.hashCode()
        } else {
            // Other groups use 0, so selection changes do not split or invalidate their entries.
            0
        }
        // The active playlist id is read under the cache map's monitor, the same lock object as
        // synchronized(cache.cache).
        val cachePlaylistId = synchronized(cache.cache) { cache.activePlaylistId }
        // When this generation counter changes, keys built earlier no longer match, so old entries
        // are not returned.
        val sourceCacheGeneration = SourceDescriptorCache.generation.get()
        val filterHash = filter.hashCode()
        val limit = requestedLimit.coerceAtLeast(0)
        // Initial channels only matter to category groups; other groups use an empty list so these
        // channels do not fragment their keys.
        val extraCues = if (LiveTvIds.isCategoryGroup(groupKey)) initialChannels else emptyList()
        val cacheKey = Key(
            cachePlaylistId,
            sourceCacheGeneration,
            filterHash,
            accountId,
            groupKey,
            provider,
            limit,
            offset,
            order,
            sourceSignature,
            startTimeMs,
            includeHidden,
            query.visibleGroupIds,
            extraCues,
        )
        // A hit is passed through withSelectionState with the current query before it is returned.
        cache.lookupEntry(cacheKey)
            ?.withSelectionState(query)
            ?.let {
                it.channels.size
                SystemClock.elapsedRealtime()
                return it
            }
        // The second lookup under the mutex keeps two callers with the same key from both querying
        // the repository.
        return cache.mutex.withLock {
            // Another caller may have filled the entry while this one waited for the lock.
            cache.lookupEntry(cacheKey)
                ?.withSelectionState(query)
                ?.let {
                    it.channels.size
                    SystemClock.elapsedRealtime()
                    return@withLock it
                }
            val pinnedGroups = query.pinnedGroups
            val hideAdult = query.hideAdult
            val hideAll = query.hideAll
            val visibleGroupIds = query.visibleGroupIds
            // Categories are loaded for the visible group ids, then filterVisible applies
            // includeHidden.
            val categories = filterVisible(
                includeHidden,
                cache.iptvRepository.loadCategories(
                    filter,
                    accountId,
                    provider,
                    visibleGroupIds,
                ),
            )
            val firstGroupId = categories.firstOrNull()?.accountId()
            // The first category's accountId wins; with no categories the requested accountId is
            // used. The id "__all__" marks the all-groups case for ChannelIdFilter.
            val actualGroupId = firstGroupId ?: accountId
            val allGroups = actualGroupId == "__all__"
            // Category groups get their total from countChannels and their page from loadChannels,
            // both keyed by the initial channel cues.
            if (LiveTvIds.isCategoryGroup(groupKey)) {
                val entry = decodeResultSet(
                    cache,
                    actualGroupId,
                    groupKey,
                    requestedLimit,
                    offset,
                    cache.iptvRepository.countChannels(
                        filter,
                        actualGroupId,
                        groupKey,
                        cacheKey.initialChannelCues,
                        visibleGroupIds,
                    ),
                    cache.iptvRepository.loadChannels(
                        filter,
                        actualGroupId,
                        groupKey,
                        cacheKey.initialChannelCues,
                        requestedLimit,
                        offset,
                        order,
                        visibleGroupIds,
                    ),
                    pinnedGroups,
                    hideAdult,
                    hideAll,
                )
                cache.storeEntry(cacheKey, entry)
                entry.channels.size
                SystemClock.elapsedRealtime()
                return@withLock entry
            }

            val selectedCategory = categories.firstOrNull { it.categoryId() == groupKey }
            // An unknown regular group yields a zero-total window that is not stored, so the next
            // call queries again.
            if (selectedCategory == null && groupKey !in setOf("fav", "recent")) {
                return@withLock LiveTvChannelWindow(
                    actualGroupId,
                    groupKey,
                    requestedLimit,
                    offset,
                    0,
                    emptyList(),
                    emptyList(),
                )
            }

            // Favourite targets come from pinnedGroups filtered with ChannelIdFilter mode 0.
            // Recent targets come from a reversed copy of hideAdult filtered with mode 1.
            val adultTargets = pinnedGroups
                .asSequence()
                .filter(ChannelIdFilter(allGroups, actualGroupId, 0))
                .toList()
            val unfilteredTargets = hideAdult
                .toList()
                .reversed()
                .asSequence()
                .filter(ChannelIdFilter(allGroups, actualGroupId, 1))
                .toList()

            val ids = when (groupKey) {
                "fav" -> resolveChannelIds(cache, filter, actualGroupId, provider, adultTargets, order)
                "recent" -> resolveChannelIds(cache, filter, actualGroupId, provider, unfilteredTargets, order)
                else -> emptyList()
            }

            val result = when (groupKey) {
                "fav", "recent" -> cache.iptvRepository.loadChannelsByIds(
                    filter,
                    actualGroupId,
                    provider,
                    ids.drop(offset).take(requestedLimit.coerceAtLeast(0)),
                )
                else -> cache.iptvRepository.loadCategoryChannels(
                    filter,
                    actualGroupId,
                    provider,
                    groupKey,
                    requestedLimit,
                    offset,
                    order,
                    visibleGroupIds,
                )
            }
            val entry = decodeResultSet(
                cache,
                actualGroupId,
                groupKey,
                requestedLimit,
                offset,
                if (groupKey == "fav" || groupKey == "recent") ids.size else selectedCategory?.channelCount() ?: result.size,
                result,
                pinnedGroups,
                hideAdult,
                hideAll,
            )
            // The entry is stored under the key built before locking, so the lock-free lookup
            // above can find it.
            cache.storeEntry(cacheKey, entry)
            entry.channels.size
            SystemClock.elapsedRealtime()
            entry
        }
    }
}
