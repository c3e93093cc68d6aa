/*
 * Adds one profile while editing preferences, refusing the add once the owner's profiles that are
 * not marked deleted reach the clamped limit.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.Profile

internal class AddProfileCoroutine(
    private val repo: ProfileRepository,
    private val ownerId: String,
    private val profile: Profile
) : (MutablePreferences) -> Unit {
    override fun invoke(prefs: MutablePreferences) {
        val limit = repo.clampMaxProfiles(prefs[ProfileRepository.maxProfilesKey])
        val deletedIds = repo.getDeletedProfileIdsForOwner(prefs[ProfileRepository.deletedProfilesKey], ownerId)
        val current = repo.parseProfilesJson(prefs[ProfileRepository.profilesKey], limit)
            .filter { profile -> profile.id !in deletedIds }
            .toMutableList()
        // Deleted profiles are filtered out first, so they free slots. With a limit of 5 and 5
        // live profiles, this throws before anything is written.
        if (current.size >= limit) throw IllegalStateException("Cada cliente pode ter no máximo $limit perfis.")
        current.add(profile)
        prefs[ProfileRepository.profilesKey] = repo.serializeProfiles(repo.limitProfileList(limit, current), limit)
    }
}
