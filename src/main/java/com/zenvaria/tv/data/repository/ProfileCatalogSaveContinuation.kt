/*
 * Serializes the sanitized items to JSON with gson and stores them under that profile's catalog
 * key in the given preferences, replacing any earlier value for the profile.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.MediaItem2

internal fun CatalogRepository.saveProfileCatalog(
        preferences: MutablePreferences,
        profileId: String,
        sanitized: List<MediaItem2>
    ) {
            preferences[catalogKey(profileId)] = gson.toJson(sanitized)
        }
