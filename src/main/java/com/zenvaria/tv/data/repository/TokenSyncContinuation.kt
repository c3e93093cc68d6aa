/*
 * Implements a suspend preferences edit that removes the stored Trakt expiry key obtained from the
 * repository.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class TokenSyncContinuation(
    private val receiver: TraktRepository,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.remove(receiver.traktExpiresAtKey())
    }
}
