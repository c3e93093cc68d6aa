/*
 * Stores the JSON string under repository.jsonKey, overwriting any prior value.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.saveJsonLambda(repository: JsonPreferencesRepository, json: String) {
    this[repository.jsonKey] = json
}
