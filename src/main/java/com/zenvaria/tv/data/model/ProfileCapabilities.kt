package com.zenvaria.tv.data.model

data class ProfileCapabilities(
    val canOpenLiveTv: Boolean,
    val canOpenSettings: Boolean,
    val canUseSearch: Boolean,
    val canUseWatchlist: Boolean,
    val audience: AudienceType,
    /**
     * Whether the account has more than one profile (the TV top bar then offers the profile
     * switcher, CalendarKt.kt). Nothing in the tree sets it yet: false.
     */
    val hasMultipleProfiles: Boolean = false
) {
    val isKidsAudience: Boolean
        get() = audience == AudienceType.KIDS

    /**
     * Whether the profile may open on the start screen (AppNavigation routes there instead of
     * "home" only when this holds). Kids profiles always open on home, as they never open straight
     * on the TV (startDestinationResolver).
     */
    val canUseStartScreen: Boolean
        get() = !isKidsAudience

    /**
     * Whether the profile keeps one theme whatever the date (AppNavigation: "Profiles with a fixed
     * theme ignore the schedule's time of day"): kids profiles, which the seasonal schedule gives
     * their own theme.
     */
    val usesFixedTheme: Boolean
        get() = isKidsAudience

    /** [canOpenSettings] under the name the navigation bar asks (it hides its settings entry otherwise). */
    fun canAccessSettings(): Boolean = canOpenSettings

    companion object {
        /** [ofProfile] under the name AppNavigation and MainNavHost call it by. */
        fun from(profile: Profile?, allowLiveTv: Boolean): ProfileCapabilities = ofProfile(profile, allowLiveTv)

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
