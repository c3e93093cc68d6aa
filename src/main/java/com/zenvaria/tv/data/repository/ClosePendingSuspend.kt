/*
 * Empties a mutable preferences set by clearing every stored entry.
 */
package com.zenvaria.tv.data.repository

private suspend fun androidx.datastore.preferences.core.MutablePreferences.closePending() {
    clear()
}
