/*
 * Removes every preference whose key name contains the Trakt access or refresh token marker,
 * collecting the keys first.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences

internal object ClearTraktTokensAction {
    fun clear(prefs: MutablePreferences) {
        val tokenKeys = prefs.asMap().keys.filter { key ->
            val name = key.name
            name.contains("_trakt_access_token") || name.contains("_trakt_refresh_token")
        }
        tokenKeys.forEach { prefs.remove(it) }
    }
}
