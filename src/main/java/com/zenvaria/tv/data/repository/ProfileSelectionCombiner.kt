/*
 * Builds a profile snapshot from stored preferences and the auth state. Profiles deleted for the
 * signed-in owner are hidden, and the active id is kept only if that profile still exists.
 */
package com.zenvaria.tv.data.repository

private fun ProfileRepository2.combineSelection(
    prefs: androidx.datastore.preferences.core.MutablePreferences,
    authState: StableMarker
): ProfileSnapshot {
    val authenticatedOwnerId = (authState as? AuthenticatedState)?.userId
    val deletedIds = getDeletedProfileIdsForOwner(prefs.get(deletedProfilesKey), authenticatedOwnerId)
    val maxProfiles = clampMaxProfiles(prefs.get(maxProfilesKey))
    val profiles = parseProfilesJson(prefs.get(profilesKey), maxProfiles)
        .filterNot { it.id in deletedIds }
    val storedActiveId = prefs.get(activeProfileKey)
    // A stored id that was deleted or cut by the profile limit becomes null, and so does
    // activeProfile.
    val activeId = storedActiveId?.takeIf { id -> profiles.any { it.id == id } }
    return ProfileSnapshot(
        profiles = profiles,
        maxProfiles = maxProfiles,
        activeProfileId = activeId,
        activeProfile = profiles.firstOrNull { it.id == activeId }
    )
}
