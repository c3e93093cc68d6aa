/*
 * Serializes the health map to JSON and stores it under the key derived from key.
 */
package com.zenvaria.tv.data.repository

internal suspend fun StreamRepository.saveProfileSnapshot(
    settingsPrefs: androidx.datastore.preferences.core.MutablePreferences,
    key: String,
    healthMap: LinkedHashMap<String, AddonRuntimeHealth>
) {
    settingsPrefs[runtimeHealthKey(key)] = gson.toJson(healthMap)
}
