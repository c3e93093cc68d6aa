package com.zenvaria.tv.data.repository

/**
 * Stores the resolved JSON and removes the entry under [invalidatedKey].
 */
private fun StreamRepository.writeResolvedJson(preferences: androidx.datastore.preferences.core.MutablePreferences, resolvedJson: String) {
    // The write always happens before the invalidated entry is removed.
    preferences.set(resolvedJsonKey, resolvedJson)
    preferences.remove(invalidatedKey)
}
