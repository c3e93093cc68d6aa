package com.zenvaria.tv.data.model

data class ProfileCapabilities(
    val canOpenLiveTv: Boolean,
    val canOpenSettings: Boolean,
    val canUseSearch: Boolean,
    val canUseWatchlist: Boolean,
    val audience: AudienceType
) {
    val isKidsAudience: Boolean
        get() = audience == AudienceType.KIDS

    companion object {
        fun ofProfile(profile: Profile?, allowLiveTv: Boolean): ProfileCapabilities {
            // A null profile counts as non-kids, so it gets settings and the general audience.
            val isKidsProfile = profile?.isKidsProfile == true
            // Kids profiles never get Live TV, even when it is otherwise allowed.
            val canOpenLiveTv = allowLiveTv && !isKidsProfile

            // Search and watchlist are open to every profile, kids included.
            return ProfileCapabilities(
                canOpenLiveTv = canOpenLiveTv,
                canOpenSettings = !isKidsProfile,
                canUseSearch = true,
                canUseWatchlist = true,
                audience = if (isKidsProfile) AudienceType.KIDS else AudienceType.GENERAL
            )
        }
    }
}
