package com.zenvaria.tv.data.repository

private fun ProfileRepository2.combineSelection(
    prefs: w3.b_2,
    authState: StableMarker
): ProfileSnapshot {
    // Any state other than authenticated passes a null owner id.
    val authenticatedOwnerId = (authState as? AuthenticatedState)?.userId
    val deletedIds = getDeletedProfileIdsForOwner(prefs.d(deletedProfilesKey), authenticatedOwnerId)
    val maxProfiles = clampMaxProfiles(prefs.d(maxProfilesKey))
    val profiles = parseProfilesJson(prefs.d(profilesKey), maxProfiles)
        .filterNot { it.id in deletedIds }
    val storedActiveId = prefs.d(activeProfileKey)
    // A stored id that points to a deleted or unparsed profile becomes null.
    val activeId = storedActiveId?.takeIf { id -> profiles.any { it.id == id } }
    return ProfileSnapshot(
        profiles = profiles,
        maxProfiles = maxProfiles,
        activeProfileId = activeId,
        activeProfile = profiles.firstOrNull { it.id == activeId }
    )
}
