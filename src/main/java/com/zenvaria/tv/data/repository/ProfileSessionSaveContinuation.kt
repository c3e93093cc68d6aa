package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/** Write the encoded [remoteSession] into [prefs] under the session key of [profileId]. */
internal fun IptvRepository.saveProfileSession(
    prefs: MutablePreferences,
    profileId: String,
    remoteSession: RemoteSession,
) {
    // Overwrites any session already stored under this profile's key.
    prefs[profileKey(profileId)] = sessionSerializer.encode(remoteSession)
}
