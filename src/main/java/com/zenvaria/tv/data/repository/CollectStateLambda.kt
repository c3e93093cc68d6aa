/*
 * Removes the sync state entry from an in-progress preferences edit.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private suspend fun SyncRepository.clearSyncState(prefs: MutablePreferences) {
    prefs.remove(syncStateKey)
}
