/*
 * Captures the profile list, its limit, and the active profile with its id.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Profile

data class ProfileSnapshot(
    val profiles: List<Profile>,
    val maxProfiles: Int,
    val activeProfileId: String?,
    val activeProfile: Profile?
)
