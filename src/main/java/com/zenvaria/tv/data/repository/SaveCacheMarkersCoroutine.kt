/*
 * Writes cloud sync markers into an open preferences edit. The update time falls back to the
 * current clock when cloudUpdatedAt is zero or negative, the mark is markContext followed by hash,
 * and the progress fingerprint is removed when null.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private fun CloudSyncRepository.saveCacheMarkers(
        prefs: MutablePreferences,
        cloudUpdatedAt: Long,
        markContext: String,
        hash: String,
        cachedFingerprint: String?
    ) {
        prefs[KEY_CLOUD_UPDATED_AT] = cloudUpdatedAt.takeIf { it > 0 } ?: System.currentTimeMillis()
        prefs[KEY_CLOUD_MARK] = "$markContext$hash"
        if (cachedFingerprint != null) {
            prefs[KEY_CLOUD_PROGRESS_FINGERPRINT] = cachedFingerprint
        } else {
            prefs.remove(KEY_CLOUD_PROGRESS_FINGERPRINT)
        }
    }
