/*
 * Stores a profile's cleaned list under its profile key, writing an empty string for an empty list
 * instead of encoding it.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun ProfileSettingsRepository.saveCleanedProfileList(
    prefs: MutablePreferences,
    safeProfileId: String,
    cleaned: List<String>
) {
    if (cleaned.isEmpty()) {
        prefs.set(profileKey(safeProfileId), "")
    } else {
        prefs.set(
            profileKey(safeProfileId),
            listEncoder.encode(cleaned)
        )
    }
}
