/*
 * Stores a dirty timestamp only when a sync id is set, and never moves the stored value backwards.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.dirtyTimestampUpdate(repository: CloudSyncRepository, dirtyAt: Long) {
    if (CloudSyncRepository.currentSyncId(repository) <= 0) return
    val existing = this[CloudSyncRepository.dirtyAtKey(repository)] ?: 0L
    this[CloudSyncRepository.dirtyAtKey(repository)] = maxOf(existing, dirtyAt)
}
