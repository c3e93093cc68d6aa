package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/*
 * The cloud sync markers SaveCacheMarkersCoroutine's CloudSyncRepository.saveCacheMarkers writes
 * into the app DataStore beside CloudSyncRepository's own keys, named as those are
 * ("cloud_sync_updated_at", "cloud_sync_dirty_at" ...). An extension does not see the receiver's
 * companion, so they stand at the package's top level.
 */

/** When the cloud copy was last updated (epoch ms): CloudSyncRepository's own key. */
internal val KEY_CLOUD_UPDATED_AT: Preferences.Key<Long> get() = CloudSyncRepository.KEY_CLOUD_UPDATED_AT

/** The applied cloud mark: the mark context followed by the payload hash. */
internal val KEY_CLOUD_MARK: Preferences.Key<String> = stringPreferencesKey("cloud_sync_mark")

/** The progress fingerprint cached with that mark; removed when a mark comes without one. */
internal val KEY_CLOUD_PROGRESS_FINGERPRINT: Preferences.Key<String> =
    stringPreferencesKey("cloud_sync_progress_fingerprint")
