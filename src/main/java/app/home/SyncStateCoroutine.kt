package app.home

import com.zenvaria.tv.data.repository.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the initial account sync and reloads profile-dependent state when a backup was restored.
 */
internal suspend fun HomeViewModel.syncState(scope: CoroutineScope) {
    awaitInitialLoad()
    // Snapshot taken before syncing; a failed read leaves it null, which later forces a reload.
    val previousSyncState = runCatching { fetchSyncState() }.getOrNull()
    if (syncRepository.isSignedIn()) {
        runCatching { syncRepository.sync(false) }
            .onFailure { }
    }
    // Any status other than RESTORED, including a failed wait, leaves state untouched.
    val result = runCatching { syncRepository.awaitStatus() }
    val status = result.getOrNull()
    when (status) {
        SyncStatus.RESTORED -> {
            val profileName = profileRepository.profileName().ifBlank { "default" }
            // Profile mode is re-resolved on Main only when a profile is already set and differs
            // from the restored name.
            if (currentProfileId != null && currentProfileId != profileName) {
                withContext(Dispatchers.Main) {
                    resolveProfileMode(profileName)
                }
            }
            runCatching { loadPlaybackSettings() }
                .onFailure { }
            val syncState = runCatching { fetchSyncState() }.getOrNull()
            // Rows only need a full reload when the restored state differs from the one seen at startup.
            if (syncState == null || syncState != previousSyncState) {
                reloadRows(false)
                invalidateCache(true)
            }
            setSyncing(false)
            startProfileSync()
        }
        else -> Unit
    }
}
