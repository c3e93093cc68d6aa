package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.epg.HiddenResolutionPrefs

/**
 * Retire des préférences la clé de marqueur et la clé d'échec selon les drapeaux.
 */
class FlagUpdateCoroutine(
    private val marker: Boolean,
    private val failure: Boolean
) {
/**
 * Each flag removes only its own key, so both false leaves the prefs unchanged.
 */
suspend fun invoke(prefs: MutablePreferences) {
    if (marker) {
        prefs.remove(HiddenResolutionPrefs.initialListFallbackKey)
    }
    if (failure) {
        prefs.remove(HiddenResolutionPrefs.primaryFailedAtKey)
    }
}
}
