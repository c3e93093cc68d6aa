package app.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * The per-profile start screen settings AppNavigation reads from the settings store: whether the
 * profile opens on the start screen instead of home, and whether that screen starts playing by
 * itself. The start screen is live TV: these are the settings' "open the app directly on the TV"
 * and "open the TV in quick zap" keys (OpenDirectToTvWriter, QuickZapWriter: profile_<id>_...),
 * the ones startDestinationResolver reads for the same choice. Off when unset or when there is no
 * profile.
 */
object StartScreenKeys {
    fun enabled(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_open_app_directly_to_tv")

    fun autoPlay(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_open_tv_in_quick_zap")
}

fun Preferences.startScreenEnabled(profileId: String?): Boolean =
    profileId?.takeIf { it.isNotBlank() }?.let { this[StartScreenKeys.enabled(it)] } ?: false

fun Preferences.startScreenAutoPlay(profileId: String?): Boolean =
    profileId?.takeIf { it.isNotBlank() }?.let { this[StartScreenKeys.autoPlay(it)] } ?: false
