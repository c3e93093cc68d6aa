/*
 * Stores one catalog JSON string in a preferences edit by writing it under both the json and
 * mirror keys and removing the stale and obsolete keys. The caller supplies the
 * MutablePreferences, such as the one a DataStore edit block passes in.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SaveCatalogJsonCoroutine(
    private val repo: CatalogRepository,
    private val json: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[CatalogRepository.jsonKey(repo)] = json
        prefs.remove(CatalogRepository.staleKey(repo))
        prefs[CatalogRepository.mirrorKey(repo)] = json
        prefs.remove(CatalogRepository.obsoleteKey(repo))
    }
}
