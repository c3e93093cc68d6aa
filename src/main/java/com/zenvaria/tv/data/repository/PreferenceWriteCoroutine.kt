package com.zenvaria.tv.data.repository

/**
 * Stores the value under the key, or removes the key when the value is blank.
 */
class PreferenceWriteCoroutine(private val `$value`: String, private val `$key`: androidx.datastore.preferences.core.Preferences.Key<String>) {

    fun write(editor: androidx.datastore.preferences.core.MutablePreferences) {
        // Whitespace-only values count as blank, so "  " removes the key instead of storing
        // spaces.
        if (`$value`.isBlank()) {
            editor.remove(`$key`)
        } else {
            editor.set(`$key`, `$value`)
        }
    }
}
