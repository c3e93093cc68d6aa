/*
 * Writes the refreshed expiresAt under the account updated-at key, writing an empty value when
 * expiresAt is null.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.sync3.TokenRefresh

internal fun MutablePreferences.syncStateContinuation(
    refreshed: TokenRefresh
) {
    this[AccountKeys.updatedAtKey()] = refreshed.expiresAt.orEmpty()
}
