/*
 * Implements a suspend preferences edit that stores the token's computed expiry under the
 * repository's Trakt expiry key.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.api.TraktToken

class WatchStateSyncContinuation(
    private val receiver: TraktRepository,
    private val token: TraktToken,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Expiry is creation time plus lifetime, so createdAt 1000 and expiresIn 3600 store 4600.
        preferences[receiver.traktExpiresAtKey()] = token.createdAt + token.expiresIn
    }
}
