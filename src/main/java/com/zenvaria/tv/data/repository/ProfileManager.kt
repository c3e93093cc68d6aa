package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Holds which profile of the signed-in account is active. The id is kept in the app's private
 * preferences, so it survives restarts; a missing or blank id reads as "default", the account's
 * canonical profile.
 *
 * It also names the active profile's settings in the app's DataStore: a setting "x" of profile
 * "p" is stored under "profile_p_x" (the form every profile-scoped key of the tree has, e.g.
 * profile_<id>_open_tv_in_quick_zap). Joined: the player view models inject it under the name
 * SettingsRepository (SwitchingProvider passes ProfileManager there), so the key builders carry
 * the names both groups of callers use: booleanKey / getBooleanKey / profileBooleanKey for Boolean
 * settings, and stringKey / getKey / profileKey / profileStringKey / key for String settings.
 */
class ProfileManager(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun activeProfileId(): String =
        preferences.getString(KEY_ACTIVE_PROFILE_ID, null)?.trim()?.takeIf { it.isNotBlank() } ?: DEFAULT_PROFILE_ID

    /** A blank id selects "default". */
    fun setActiveProfileId(profileId: String) {
        preferences.edit().putString(KEY_ACTIVE_PROFILE_ID, profileId.trim().ifBlank { DEFAULT_PROFILE_ID }).apply()
    }

    private fun scoped(name: String): String = "profile_${activeProfileId()}_$name"

    fun booleanKey(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(scoped(name))

    fun getBooleanKey(name: String): Preferences.Key<Boolean> = booleanKey(name)

    fun profileBooleanKey(name: String): Preferences.Key<Boolean> = booleanKey(name)

    fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(scoped(name))

    fun getKey(name: String): Preferences.Key<String> = stringKey(name)

    fun profileKey(name: String): Preferences.Key<String> = stringKey(name)

    fun profileStringKey(name: String): Preferences.Key<String> = stringKey(name)

    fun key(name: String): Preferences.Key<String> = stringKey(name)

    companion object {
        const val DEFAULT_PROFILE_ID = "default"
        private const val PREFS_NAME = "profile_manager"
        private const val KEY_ACTIVE_PROFILE_ID = "active_profile_id"
    }
}
