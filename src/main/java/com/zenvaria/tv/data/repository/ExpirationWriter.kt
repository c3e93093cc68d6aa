/*
 * Stores a token's expiry in preferences. It first runs any action task that the session store
 * returns for the account.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.zenvaria.tv.data.api.TraktToken

class ExpirationWriter(
    private val repository: AuthSessionStore,
    private val actionAccount: ActionAccount,
    private val expirationKey: Preferences.Key<Long>,
    private val token: TraktToken
) {
    suspend fun write(editor: MutablePreferences) {
        repository.actionTaskFor(actionAccount)?.run()
        // Expiry is the creation time plus the lifetime. For example, createdAt 1000 and expiresIn
        // 3600 store 4600.
        editor[expirationKey] = token.createdAt + token.expiresIn
    }
}
