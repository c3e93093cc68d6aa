package com.zenvaria.tv.data.repository

import android.content.Context

/**
 * Holds which profile of the signed-in account is active. The id is kept in the app's private
 * preferences, so it survives restarts; a missing or blank id reads as "default", the account's
 * canonical profile.
 */
class ProfileManager(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun activeProfileId(): String =
        preferences.getString(KEY_ACTIVE_PROFILE_ID, null)?.trim()?.takeIf { it.isNotBlank() } ?: DEFAULT_PROFILE_ID

    /** A blank id selects "default". */
    fun setActiveProfileId(profileId: String) {
        preferences.edit().putString(KEY_ACTIVE_PROFILE_ID, profileId.trim().ifBlank { DEFAULT_PROFILE_ID }).apply()
    }

    companion object {
        const val DEFAULT_PROFILE_ID = "default"
        private const val PREFS_NAME = "profile_manager"
        private const val KEY_ACTIVE_PROFILE_ID = "active_profile_id"
    }
}
