/*
 * Stores the fixed fingerprint string under the repository's fingerprint key in the supplied
 * mutable preferences.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private class FingerprintSaver(
    private val repository: SyncRepository,
    private val fingerprint: String
) {
    suspend fun save(prefs: MutablePreferences) {
        prefs[repository.fingerprintKey] = fingerprint
    }
}
