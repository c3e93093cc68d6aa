/*
 * Serializes an already sanitized catalog config list into a DataStore preferences editor, under
 * the key derived from the profile id.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.CatalogConfigItem

class SaveSanitizedPreferences(
    private val repository: CatalogRepository,
    private val safeProfileId: String,
    private val sanitized: List<CatalogConfigItem>,
) {
    /**
     * Needs a MutablePreferences from an open DataStore edit.
     */
    suspend fun run(editor: MutablePreferences) {
        editor[repository.profileKey(safeProfileId)] =
            repository.catalogConfigSerializer.serialize(sanitized)
    }
}
