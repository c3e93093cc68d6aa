/*
 * A DataStore preferences edit block that stores the given JSON string under the repository's
 * local continue-watching key.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class JsonSaveCoroutine(
    private val repository: TraktRepository,
    private val json: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p1: MutablePreferences) {
        p1.set(repository.localContinueWatchingKey, json)
    }
}
