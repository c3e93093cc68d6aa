/*
 * Stores the user ID and the normalized value under the repository's user key preference.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class SaveUserKey(
        private val repository: CloudSyncRepository,
        private val userId: String,
        private val normalized: String,
    ) {
        suspend operator fun invoke(prefs: MutablePreferences) {
        // For example, userId "u1" and normalized "abc" are stored as "u1\nabc".
        prefs[repository.userKeyPrefKey] = userId + "\n" + normalized
        }
    }
