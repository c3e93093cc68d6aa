/*
 * Runs inside a DataStore preferences edit to make one profile the active one for an owner.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

// Marks the profile active and stamps its last-used time.
class ProfileOrderUpdateLambda(
    private val repository: ProfileRepository,
    private val ownerId: String,
    private val profileId: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val deletedIds = repository.getDeletedProfileIdsForOwner(
            prefs[ProfileRepository.getDeletedProfilesKey()],
            ownerId
        )
        val maxProfiles = repository.clampMaxProfiles(
            prefs[ProfileRepository.getMaxProfilesKey()]
        )
        val raw = prefs[ProfileRepository.getProfilesKey()]
        val profiles = repository.parseProfilesJson(raw, maxProfiles)
        // Profiles listed as deleted for this owner are left out here, so they are also missing
        // from the list written back.
        val visibleProfiles = profiles.filterNot { it.id in deletedIds }
        val reorderedProfiles = visibleProfiles.toMutableList()
        val selectedIndex = reorderedProfiles.indexOfFirst { it.id == profileId }
        // An unknown or deleted profileId returns before any key is written, so the active profile
        // stays unchanged.
        if (selectedIndex < 0) return
        prefs[ProfileRepository.getActiveProfileKey()] = profileId
        val selected = reorderedProfiles[selectedIndex]
        reorderedProfiles[selectedIndex] =
            selected.copy(lastUsedAt = System.currentTimeMillis())
        // Written back with the same maxProfiles used for parsing; only the selected entry's
        // lastUsedAt differs from what was read.
        prefs[ProfileRepository.getProfilesKey()] =
            repository.serializeProfiles(reorderedProfiles, maxProfiles)
    }
}
