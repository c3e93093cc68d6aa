package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** Stores [json] under the repository's profile key. */
internal fun WatchlistRepository.saveJson(json: String, prefs: MutablePreferences) {
    // Replaces any earlier value stored for this profile.
    prefs[profileKey] = json
}
