package com.zenvaria.tv.data.repository

/**
 * Stores the value under the key, or removes the key when the value is blank.
 */
class PreferenceWriteCoroutine(private val `$value`: String, private val `$key`: w3.e_2<String>) {

    fun write(editor: w3.b_2) {
        // Whitespace-only values count as blank, so "  " removes the key instead of storing
        // spaces.
        if (`$value`.isBlank()) {
            editor.e(`$key`)
        } else {
            editor.f(`$key`, `$value`)
        }
    }
}
