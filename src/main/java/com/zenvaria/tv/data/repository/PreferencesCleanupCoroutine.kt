/*
 * Edits stored preferences in two passes: it first collects every key whose name
 * StreamCacheKeys.isProfileCacheKey accepts, then removes those keys.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.util.ArrayList

/**
 * Preferences edit block that removes every key recognised as a profile cache key.
 */
internal class PreferencesCleanupCoroutine : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val keysToRemove = ArrayList<Preferences.Key<*>>()
        for (key in prefs.asMap().keys) {
            if (com.zenvaria.tv.data.repository.StreamCacheKeys.isProfileCacheKey(key.name))
                keysToRemove.add(key)
        }
        // Removal waits until the scan ends, so the key set being iterated is not changed
        // mid-loop.
        for (key in keysToRemove) {
            @Suppress("UNCHECKED_CAST")
            prefs.remove(key as Preferences.Key<Any>)
        }
    }
}
