/*
 * Writes up to three replacement strings into the preferences being edited. Each is written only
 * if its key's current value still equals the expected earlier value, with a missing key counted
 * as empty, and any write sets the shared changed flag.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref

private fun MutablePreferences.applyPlaylistReplacements(m3uReplacement: String?, m3uKey: Preferences.Key<String>, storedM3u: String?, changed: Ref.BooleanRef, epgReplacement: String?, epgKey: Preferences.Key<String>, storedEpg: String?, playlistsReplacement: String?, playlistsKey: Preferences.Key<String>, storedPlaylists: String?) {
    // A null replacement skips its key, and a stored value that no longer matches is left
    // untouched.
    if (m3uReplacement != null && (get(m3uKey) ?: "") == storedM3u) {
        set(m3uKey, m3uReplacement)
        changed.element = true
    }
    if (epgReplacement != null && (get(epgKey) ?: "") == storedEpg) {
        set(epgKey, epgReplacement)
        changed.element = true
    }
    if (playlistsReplacement != null && (get(playlistsKey) ?: "") == storedPlaylists) {
        set(playlistsKey, playlistsReplacement)
        changed.element = true
    }
}
