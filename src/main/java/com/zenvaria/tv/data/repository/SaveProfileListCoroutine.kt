/*
 * Stores one profile's cleaned list under that profile's key.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveProfileList(repository: CatalogRepository3, cleaned: List<String>, safeProfileId: String) {
    val key = repository.profileKey(safeProfileId)
    // An empty list is saved as an empty string rather than being passed to the serializer.
    if (cleaned.isEmpty()) {
        set(key, "")
    } else {
        set(key, repository.serializer.encode(cleaned))
    }
}
