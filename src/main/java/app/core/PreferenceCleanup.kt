/*
 * Removes preferences from a mutable DataStore snapshot, matching keys by exact name, by name
 * prefix, or by a home server name test.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.repository.HomeServerCatalogCleanup

class PreferenceCleanup(private val preferences: MutablePreferences) {
    // Removes subtitle API keys, adult-content credentials and home server entries.
    fun clean() {
        // Matching keys are gathered into a list before any removal, so removal never happens
        // during the scan of asMap().
        val staleKeys = preferences.asMap().keys.filter {
            // The prefix tests also catch any suffixed variants of the adult keys.
            it.name == SubtitleKeys.apiKeyPreference.name ||
                it.name == SubtitleKeys.encryptedApiKeyPreference.name ||
                it.name.startsWith("adult_pin_hash") ||
                it.name.startsWith("adult_master_password") ||
                HomeServerCatalogCleanup.isHomeServerPreferenceName(it.name)
        }
        staleKeys.forEach { key ->
            preferences.remove(key)
        }
    }
}
