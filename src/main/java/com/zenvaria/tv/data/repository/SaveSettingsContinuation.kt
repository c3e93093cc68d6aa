/*
 * Removes the Trakt expiry entry from the preferences being edited.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveSettings(authRepository: TraktRepository) {
    remove(authRepository.traktExpiresAtKey())
}
