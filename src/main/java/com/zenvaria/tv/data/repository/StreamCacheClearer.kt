/*
 * Removes cached stream-result entries from mutable preferences, either for every profile or only
 * for safeProfileId, depending on allProfiles.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.core.CacheUtils

class StreamCacheClearer(
    private val allProfiles: Boolean,
    private val streamRepository: StreamRepository,
    private val safeProfileId: String
) {
suspend fun invoke(prefs: MutablePreferences) {
    if (allProfiles) {
        // filter copies the matching keys into a new list first, so prefs is not modified while
        // its key set is being walked.
        prefs.asMap().keys
            .filter { CacheKeyFilter.isProfileCacheKey(it.name) }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                prefs.remove(it as Preferences.Key<Any>)
            }
    } else {
        // Clé courante (v7), puis les anciennes versions v1 à v6
        prefs.remove(CacheUtils.preferenceKey("profile_${safeProfileId}_stream_result_cache_v7"))
        // For safeProfileId "a", this removes profile_a_stream_result_cache_v1 through _v6.
        for (version in 1..6) {
            val legacyKey = "profile_${safeProfileId}_stream_result_cache_v$version"
            prefs.remove(CacheUtils.preferenceKey(legacyKey))
        }
    }
}
}
