package app.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * The per-profile start screen settings AppNavigation reads from the settings store: whether the
 * profile opens on the start screen instead of home, and whether that screen starts playing by
 * itself. Keys follow the store's per-profile form (profile_<id>_..., as DeviceModeUtils'
 * calendar or reviews flags). Off when unset or when there is no profile.
 */
object StartScreenKeys {
    fun enabled(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_start_screen_enabled")

    fun autoPlay(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_start_screen_autoplay")
}

fun Preferences.startScreenEnabled(profileId: String?): Boolean =
    profileId?.takeIf { it.isNotBlank() }?.let { this[StartScreenKeys.enabled(it)] } ?: false

fun Preferences.startScreenAutoPlay(profileId: String?): Boolean =
    profileId?.takeIf { it.isNotBlank() }?.let { this[StartScreenKeys.autoPlay(it)] } ?: false
