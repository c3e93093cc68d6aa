/*
 * Refreshes only the continue-watching row of the home UI state, after a delay and a throttle
 * check. When the load returns entries, it merges progress, caches the items, replaces or prepends
 * the row, records the entries and count, and schedules enrichment. When it returns nothing, it
 * removes a Trakt-backed row, restores the cached row minus dismissed or removed keys, or, if the
 * Trakt watched history was cleared, drops the row and its caches. After suspending calls,
 * isSameProfile is checked, and the refresh stops when it returns false. Exceptions other than
 * cancellation are logged and swallowed.
 */
package app.home

import android.os.SystemClock
import app.core.AppLogger
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlin.coroutines.coroutineContext

internal suspend fun HomeViewModel.refreshContinueWatchingOnly(force: Boolean, profileId: String) {
    try {
        delayBeforeRefresh()
        val now = SystemClock.elapsedRealtime()
        // True only when the current row holds at least one Trakt-sourced item; a missing row or
        // null items give false through == true.
        val hadContinueWatching = uiState.value.categories
            .firstOrNull { it.id == "continue_watching" }
            ?.items?.any { it.isTraktSource } == true
        // Throttle: without force and without a Trakt-backed row, a call within MIN_REFRESH_MS of
        // lastFetchTime does nothing.
        if (!force && !hadContinueWatching && now - lastFetchTime < MIN_REFRESH_MS) {
            return
        }
        // The count is stored in lastContinueWatchingCount only once a non-empty row is published.
        val continueWatchingCount = fetchContinueWatchingCount()
        val result = loadContinueWatching(force)
        // Throws CancellationException if cancelled during the load; the catch below rethrows it
        // instead of logging it.
        coroutineContext.ensureActive()
        val items = result.items

        val existingContinueWatching = uiState.value.categories.firstOrNull { it.id == "continue_watching" }
        val hasNonTraktItems = existingContinueWatching?.items?.any { !it.isTraktSource } == true
        if (items.isNotEmpty()) {
            // Local (non-Trakt) entries are kept rather than overwritten by a result that did not
            // come from Trakt.
            if (!result.traktFetched && hasNonTraktItems) {
                return
            }
            // Caps the row: from 20 merged entries, only the first 12 are shown.
            val entries = mergeProgress(items).take(12)
            coroutineContext.ensureActive()
            if (!isSameProfile(profileId)) return
            val category = Category(
                "continue_watching",
                "Continuar assistindo",
                entries.map { it.toMediaItem() }
            )
            for (item in category.items) {
                mediaRepository.cacheMediaItem(item)
            }
            // This list is the fallback that the empty-result path below restores.
            cachedContinueWatchingItems = category.items
            lastFetchTime = now
            val updated = uiState.value.categories.toMutableList()
            val index = updated.indexOfFirst { it.id == "continue_watching" }
            // Replacing in place keeps the row's position; a new row goes first, at index 0.
            if (index >= 0) updated[index] = category else updated.add(0, category)
            uiState.value = uiState.value.copy(categories = updated)
            lastContinueWatchingEntries = entries
            lastContinueWatchingCount = continueWatchingCount
            // The callback and enrichment run only after uiState and the last-entries fields hold
            // the new values.
            onContinueWatchingUpdated()
            scheduleContinueWatchingEnrichment(entries, result.source, profileId)
            setRefreshing(false)
            return
        }
        if (!isSameProfile(profileId)) return
        if (result.traktWatchedCleared) {
            watchlistRepository.invalidateProfileCache()
            lastContinueWatchingEntries = emptyList()
            lastContinueWatchingCount = null
            publishCategories(profileId, emptyList())
        }

        val current = uiState.value.categories.toMutableList()
        val idx = current.indexOfFirst { it.id == "continue_watching" }
        val hasTraktItems = current.getOrNull(idx)?.items?.any { it.isTraktSource } == true
        // A row that had Trakt items and came back empty is removed, not restored.
        if (hadContinueWatching) {
            if (idx >= 0) {
                current.removeAt(idx)
                uiState.value = uiState.value.copy(categories = current)
            }
            return
        }
        if (hasTraktItems || idx < 0) {
            // Nothing new was loaded: bring back the cached row, minus dismissed or removed entries.
            if (cachedContinueWatchingItems.isNotEmpty() && !result.traktWatchedCleared) {
                // A pending cloud sync or any local history blocks the restore; a failed history
                // read counts as no history, but cancellation still propagates.
                if (cloudSyncRepository.isSyncPending()) return
                val hasLocalHistory = runCatching {
                    watchHistoryRepository.hasLocalHistoryFlow().first()
                }.getOrElse { if (it is CancellationException) throw it else false }
                if (hasLocalHistory) return
                val removedKeys = runCatching {
                    watchHistoryRepository.getRemovedKeys()
                }.getOrDefault(emptySet())
                val visible = cachedContinueWatchingItems.filter { item ->
                    val key = continueWatchingKey(item.mediaType, item.id)
                    key !in dismissedContinueWatchingKeys && key !in removedKeys
                }
                if (visible.isEmpty()) return
                val category = Category("continue_watching", "Continuar assistindo", visible)
                if (!isSameProfile(profileId)) return
                val categories = uiState.value.categories
                // Checked again after the suspending reads, so a row added meanwhile is not
                // duplicated.
                if (categories.any { it.id == "continue_watching" }) return
                uiState.value = uiState.value.copy(categories = listOf(category) + categories)
            }
            return
        }
        // A row without Trakt items stays unless the Trakt watched history was cleared.
        if (!result.traktWatchedCleared) {
            return
        }

        // idx is non-negative here, because idx < 0 returned in the branch above.
        current.removeAt(idx)
        uiState.value = uiState.value.copy(categories = current)
        cachedContinueWatchingItems = emptyList()
        lastFetchTime = now
        runCatching { traktRepository.clearLocalMediaCaches() }
    } catch (e: Exception) {
        // Rethrowing keeps cancellation working; every other failure is only logged.
        if (e is CancellationException) throw e
        AppLogger.error("HomeVM", "refreshContinueWatchingOnly failed", e)
    }
}
