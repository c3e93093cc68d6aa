package app.home

import android.os.SystemClock
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * What the home's continue-watching loader (app/home/ContinueWatchingLoader.kt: profile rows, cached
 * rows while Trakt is connected, a fresh load) calls on HomeViewModel and the tree lacks, written from
 * its calls and from refreshContinueWatchingOnly (RefreshContinueWatchingCoroutine.kt), which puts the
 * progress mirror's row on screen the same way. The fresh load is [loadContinueWatching]
 * (HomeContinueWatching.kt).
 */

/**
 * The rows available right away: the row last published for the active profile
 * ([publishCategories]), minus titles dismissed from it or whose progress removal waits for upload.
 */
suspend fun HomeViewModel.filterMissingKeys(): List<MediaItem> {
    val published = publishedContinueWatching[profileManager.activeProfileId().ifBlank { "default" }].orEmpty()
    if (published.isEmpty()) return emptyList()
    val removed = runCatching { continueWatchingRepository.getRemovedKeys() }.getOrDefault(emptySet())
    return published
        .filter { continueWatchingKey(it.type, it.id).let { key -> key !in dismissedContinueWatchingKeys && key !in removed } }
        .map { it.toMediaItem() }
}

/**
 * The row cached for the active profile (the last list-service row applied, kept on disk), its
 * cards all counted as the list service's; null when none is fresh.
 */
suspend fun HomeViewModel.loadCachedContinueWatching(): ContinueWatchingLoad? = withContext(ioDispatcher) {
    val rows = continueWatchingRowCache.loadRow(profileManager.activeProfileId()) ?: return@withContext null
    ContinueWatchingLoad(
        items = emptyList(),
        source = "cache",
        traktFetched = false,
        traktWatchedCleared = false,
        rows = rows,
        itemKeys = rows.map { continueWatchingKey(it.mediaType, it.id) }.toSet(),
    )
}

/**
 * Puts [rows] on screen as the row [rowKey] ("Continuar assistindo"), in place or in front, minus
 * dismissed titles, at most 12 cards. [itemKeys] are the list service's cards (null: none; they
 * mark [HomeViewModel.isTraktSource]); such a row is also cached on disk for the next start.
 * [itemCount] is the mirror's count kept with the row; the first [cacheCount] cards go to the media
 * cache, so that their details open without a lookup (guess at the loader's 8 and 4).
 */
suspend fun HomeViewModel.applyRows(
    rows: List<MediaItem>,
    rowKey: String,
    itemKeys: Set<String>?,
    itemCount: Int?,
    cacheCount: Int,
) {
    val profileId = profileManager.activeProfileId()
    val visible = rows
        .filter { continueWatchingKey(it.mediaType, it.id) !in dismissedContinueWatchingKeys }
        .take(12)
    if (visible.isEmpty()) return
    if (itemKeys != null) {
        withContext(ioDispatcher) { runCatching { continueWatchingRowCache.saveRow(profileId, visible) } }
    }
    withContext(Dispatchers.Main) {
        if (!isSameProfile(profileId)) return@withContext
        visible.take(cacheCount).forEach(mediaRepository::cacheMediaItem)
        traktContinueWatchingKeys = itemKeys.orEmpty()
        cachedContinueWatchingItems = visible
        lastContinueWatchingCount = itemCount
        lastFetchTime = SystemClock.elapsedRealtime()
        val category = Category(rowKey, "Continuar assistindo", visible)
        val updated = uiState.value.categories.toMutableList()
        val index = updated.indexOfFirst { it.id == rowKey }
        if (index >= 0) updated[index] = category else updated.add(0, category)
        uiState.value = uiState.value.copy(categories = updated)
        onContinueWatchingUpdated()
        setRefreshing(false)
    }
}

/**
 * The load found nothing though the row showed cards: the row goes, with its caches (on screen, on
 * disk and the published entries).
 */
fun HomeViewModel.clearContinueWatching(rowKey: String) {
    val profileId = profileManager.activeProfileId()
    val categories = uiState.value.categories
    if (categories.any { it.id == rowKey }) {
        uiState.value = uiState.value.copy(categories = categories.filterNot { it.id == rowKey })
    }
    cachedContinueWatchingItems = emptyList()
    lastContinueWatchingEntries = emptyList()
    traktContinueWatchingKeys = emptySet()
    runCatching { continueWatchingRowCache.saveRow(profileId, emptyList()) }
    publishCategories(profileId, emptyList())
    onContinueWatchingUpdated()
}

/** Nothing to show and nothing shown: the profile has no row (an empty row goes), and the refresh is over. */
fun HomeViewModel.markContinueWatchingEmpty(rowKey: String) {
    val categories = uiState.value.categories
    if (categories.any { it.id == rowKey && it.items.isEmpty() }) {
        uiState.value = uiState.value.copy(categories = categories.filterNot { it.id == rowKey })
    }
    lastContinueWatchingCount = 0
    lastFetchTime = SystemClock.elapsedRealtime()
    setRefreshing(false)
}
