/*
 * Writes the picked id under HiddenResolutionPrefs.initialListFallbackKey in a preferences edit,
 * overwriting any earlier value.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.epg.HiddenResolutionPrefs

internal class PickedIdSaver(private val pickedId: String) {
    suspend fun save(prefs: MutablePreferences) {
        prefs[HiddenResolutionPrefs.initialListFallbackKey] = pickedId
    }
}
