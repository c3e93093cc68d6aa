package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

/**
 * Removes preference keys flagged by [HomeServerCatalogCleanup] and rewrites the default and
 * per-profile catalogs_v1 stores with their cleaned entries. Every change increments [changed].
 * Skipped once the cleanup's done flag is set.
 */
fun androidx.datastore.preferences.core.MutablePreferences.migrateCatalogPrefs(changed: Ref.IntRef) {
    if (get(HomeServerCatalogCleanup.DONE_KEY) == true) return
    val prefs = asMap().toMap()
    val staleProfileKeys = prefs.keys.filter { HomeServerCatalogCleanup.isHomeServerPreferenceName(it.name) }
    for (key in staleProfileKeys) {
        remove(key)
        changed.element++
    }
    prefs.entries
        .filter { (key, _) ->
            val isDefaultCatalogStore = key.name == "catalogs_v1"
            // For example, "profile_42_catalogs_v1" qualifies. Names flagged by the cleanup are
            // skipped because the loop above already handled them.
            val isProfileCatalogStore = key.name.startsWith("profile_") && key.name.endsWith("_catalogs_v1")
            (isDefaultCatalogStore || isProfileCatalogStore) &&
                !HomeServerCatalogCleanup.isHomeServerPreferenceName(key.name)
        }
        .forEach { (key, value) ->
            val raw = value as? String ?: return@forEach
            // A null result means there is nothing to strip, so the entry stays and the counter is
            // not incremented.
            with(HomeServerCatalogCleanup) { raw.stripHomeServerEntries() }?.let { cleaned ->
                @Suppress("UNCHECKED_CAST") set(key as androidx.datastore.preferences.core.Preferences.Key<String>, cleaned)
                changed.element++
            }
        }
}
