/*
 * Replaces a stored profile with its sanitized copy inside a preferences edit and keeps its
 * position in the list. Profiles the owner has marked deleted are filtered out before the lookup,
 * so they are also left out of any list written back.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.Profile

class ProfileReorderAction(
    private val ownerId: String,
    private val profile: Profile,
    private val sanitized: Profile
) {
    fun apply(prefs: MutablePreferences) {
        val currentMaxProfiles = clampMaxProfiles(prefs[maxProfilesKey])
        val deletedProfiles = getDeletedProfileIdsForOwner(
            prefs[deletedProfilesKey],
            ownerId
        )
        val current = parseProfilesJson(prefs[profilesKey], currentMaxProfiles)
            .filterNot { deletedProfiles.contains(it.id) }
            .toMutableList()
        val idx = current.indexOfFirst { it.id == profile.id }
        // When the id is not among the remaining profiles, the preferences are left unchanged.
        if (idx >= 0) {
            current[idx] = sanitized
            prefs[profilesKey] = serializeProfiles(
                limitProfileList(currentMaxProfiles, current),
                currentMaxProfiles
            )
        }
    }
}
