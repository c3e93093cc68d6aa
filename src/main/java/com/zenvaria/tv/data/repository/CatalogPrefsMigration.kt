package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

/**
 * Removes preference keys flagged by [HomeServerCatalogCleanup] and rewrites the default and
 * per-profile catalogs_v1 stores with their cleaned entries. Every change increments [changed].
 * Skipped once the cleanup's done flag is set.
 */
fun androidx.datastore.preferences.core.MutablePreferences.migrateCatalogPrefs(changed: Ref.IntRef) {
    if (d(HomeServerCatalogCleanup.doneKey) == true) return
    val prefs = a().toMap()
    val staleProfileKeys = prefs.keys.filter { HomeServerCatalogCleanup.isHomeServerPreferenceName(it.a) }
    for (key in staleProfileKeys) {
        e(key)
        changed.element++
    }
    prefs.entries
        .filter { (key, _) ->
            val isDefaultCatalogStore = key.a == "catalogs_v1"
            // For example, "profile_42_catalogs_v1" qualifies. Names flagged by the cleanup are
            // skipped because the loop above already handled them.
            val isProfileCatalogStore = key.a.startsWith("profile_") && key.a.endsWith("_catalogs_v1")
            (isDefaultCatalogStore || isProfileCatalogStore) &&
                !HomeServerCatalogCleanup.isHomeServerPreferenceName(key.a)
        }
        .forEach { (key, value) ->
            val raw = value as? String ?: return@forEach
            // A null result means there is nothing to strip, so the entry stays and the counter is
            // not incremented.
            HomeServerCatalogCleanup.stripHomeServerEntries(raw)?.let { cleaned ->
                g(key, cleaned)
                changed.element++
            }
        }
}
