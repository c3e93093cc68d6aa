/*
 * Writes a finished login into a preferences edit. It stores the account id and email, clears the
 * legacy key, records expiry and avatars, and then stamps the account sync time. The caller
 * supplies the mutable preferences, so all of these writes land in that one edit.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.sync3.PrimeHubLoginResult
import datastore.stringKey
import kotlinx.datetime.Clock

internal class SessionLoginAction(
    private val login: PrimeHubLoginResult,
    private val authRepository: AuthRepository,
) {
    operator fun invoke(prefs: MutablePreferences) {
        prefs[AccountKeys.primehubKey()] = "primehub:${login.account.id}"
        prefs[AccountKeys.primehubUserKey()] = login.account.email
        prefs.remove(AccountKeys.legacyKey())
        // A null expiry is stored as an empty string rather than removing the key.
        prefs[AccountKeys.expiresAtKey()] = login.expiresAt.orEmpty()
        // Both avatars blank: drop the stored values instead of saving empty ones.
        if (login.account.avatar.isBlank() && login.account.avatarHd.isBlank()) {
            prefs.remove(AccountKeys.primaryAvatarKey())
            prefs.remove(AccountKeys.secondaryAvatarKey())
        } else {
            prefs[AccountKeys.primaryAvatarKey()] = login.account.avatar
            prefs[AccountKeys.secondaryAvatarKey()] = login.account.avatarHd
        }
        prefs[authRepository.accountSyncUpdatedAtKey.stringKey()] = Clock.System.now().toEpochMilliseconds().toString()
    }
}
