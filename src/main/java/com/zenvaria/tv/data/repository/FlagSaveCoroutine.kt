/*
 * Sets the cleanup-done flag to true inside a preferences edit.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveFlag() {
    this[HomeServerCatalogCleanup.DONE_KEY] = true
}
