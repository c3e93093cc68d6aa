package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.epg.HiddenResolutionPrefs

/**
 * Writes a provider switch into the preferences. When the primary failed,
 * the failure time is stored. The fallback provider key is set to
 * [switchTo], or removed when [switchTo] is null.
 */
internal class ProviderSwitchSaver(
    private val primaryFailed: Boolean,
    private val switchTo: String?
) {
    fun saveTo(prefs: MutablePreferences) {
        if (primaryFailed) {
            // Stored as epoch milliseconds in string form; when the primary did not fail, any
            // earlier timestamp stays.
            prefs[HiddenResolutionPrefs.primaryFailedAtKey] =
                System.currentTimeMillis().toString()
        }
        // A null switch clears any stored fallback rather than keeping it.
        if (switchTo == null) {
            prefs.remove(HiddenResolutionPrefs.initialListFallbackKey)
        } else {
            prefs[HiddenResolutionPrefs.initialListFallbackKey] = switchTo
        }
    }
}
