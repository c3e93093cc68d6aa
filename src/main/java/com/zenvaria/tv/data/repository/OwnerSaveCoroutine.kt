/*
 * Writes the owner string into the given mutable preferences under the repository's owner key,
 * replacing any earlier value.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class OwnerSaveCoroutine(
    private val repository: StreamRepository,
    private val owner: String,
) {
    fun run(prefs: MutablePreferences) {
        prefs[StreamRepository.ownerKey(repository)] = owner
    }
}
