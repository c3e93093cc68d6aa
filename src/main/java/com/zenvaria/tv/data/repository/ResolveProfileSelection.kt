/*
 * Normalizes a profile ID, matches it against the given profiles, and has the repository write the
 * ID, audience type and kids age into the given preferences.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.AudienceType
import com.zenvaria.tv.data.model.Profile

class ResolveProfileSelection(
    private val repository: CatalogRepository,
) {
    suspend operator fun invoke(
        profileId: String?,
        profiles: List<Profile>,
        prefs: MutablePreferences,
    ) = run {
        // A null, empty or whitespace-only ID becomes "default"; for example, " kid1 " becomes
        // "kid1".
        val normalizedId = profileId?.trim().orEmpty().ifBlank { "default" }
        val profile = profiles.firstOrNull { it.id == normalizedId }
        // An unmatched ID is still stored, with GENERAL audience and a null kids age.
        val audienceType = if (profile?.isKidsProfile == true) AudienceType.KIDS else AudienceType.GENERAL

        repository.storeProfileSelection(
            profileId = normalizedId,
            prefs = prefs,
            audienceType = audienceType,
            kidsAge = profile?.validKidsAge
        )
    }
}
