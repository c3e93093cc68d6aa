/*
 * Starts, restarts or clears the per-item recommendation job kept in the app cache. It returns at
 * once unless the item is the selected one. With no hero candidates it only drops a job tied to
 * this item. It also skips when the category's cache is already full. Otherwise it builds four
 * helpers from the cache key, media key and profile id, and runs RefreshLoop in a lazily started
 * view-model job. An active job already keyed to the same item is left running.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.details.CallbackTask
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.DispatchingLambda
import com.zenvaria.tv.data.repository.MediaKeys
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

suspend fun PrefetchNextPageSuspend(
    repository: HomeViewModel,
    categoryKey: String,
    sourceKey: String,
    sourceItem: MediaItem,
    itemKey: String
) {
    if (!HomeViewModel.isSelectedItem(repository, sourceItem, categoryKey, itemKey)) {
        return
    }

    val holder = repository.appCache
    // With no candidates, a running job is cancelled only when its key equals this item's cache key.
    val hasRecommendations = repository.selectHeroCandidates(categoryKey, sourceKey).isNotEmpty()
    if (!hasRecommendations) {
        if (holder.recommendKey == repository.buildCacheKey(sourceItem)) {
            holder.recommendJob?.cancel()
            holder.recommendJob = null
            holder.recommendKey = null
        }
        return
    }

    // Prefetch only while fewer than six entries are cached for this category.
    val currentCacheSize = holder.cacheMaps.counts[categoryKey] ?: 0
    // With 4 cached entries, 6 - 4 = 2 leaves room, so the prefetch goes on; a count of 6 or more
    // gives zero or less and stops.
    if (6 - currentCacheSize <= 0) {
        return
    }

    val cacheKey = repository.buildCacheKey(sourceItem)
    val mediaType: MediaType = sourceItem.mediaType
    val mediaKey = MediaKeys.join(sourceItem.id, mediaType, "_")
    val profileId = repository.settingsRepository.getProfileId()
    val canPrefetchNextPage = RowAvailabilityProvider(repository, sourceItem, cacheKey, profileId, mediaKey, 1)
    val itemSourceKey = HomeActionRunner(repository, 8)
    val canFetchPrefetchCandidate = CallbackTask(repository, cacheKey, mediaKey, 3)
    val selectRecommendationSet = DispatchingLambda(repository, 24, cacheKey)

    var loop = holder.recommendJob
    if (loop != null && loop.isActive && holder.recommendKey == cacheKey) return
    loop?.cancel()
    loop = repository.viewModelScope.launch(start = CoroutineStart.LAZY) {
        RefreshLoop(holder, canPrefetchNextPage, itemSourceKey, canFetchPrefetchCandidate, selectRecommendationSet)
    }
    // The lazy start lets the job and key be stored in the holder before RefreshLoop runs.
    holder.recommendJob = loop
    holder.recommendKey = cacheKey
    loop.start()
}
