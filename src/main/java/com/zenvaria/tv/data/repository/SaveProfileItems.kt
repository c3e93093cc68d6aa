/*
 * Replaces one profile's stored watchlist items with their encoded form under that profile's key.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveProfileItems(repository: WatchlistRepository, profileId: String, items: List<WatchlistItem>, preferences: MutablePreferences) {
    preferences[repository.profileKey(profileId)] = repository.encoder.encode(items)
}
