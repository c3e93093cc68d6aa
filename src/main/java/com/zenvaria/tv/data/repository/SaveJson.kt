/*
 * Stores a JSON string under the given key in a mutable DataStore preferences object.
 */
package com.zenvaria.tv.data.repository

private fun saveJson(json: String, saveKey: androidx.datastore.preferences.core.Preferences.Key<String>, prefs: androidx.datastore.preferences.core.MutablePreferences) {
    prefs[saveKey] = json
}
