package app.profile

import com.zenvaria.tv.data.model.Profile

/**
 * Whether [profile] must be picked on the profile selection screen even when the app skips that
 * screen: a PIN-protected profile (locked, or with a PIN set) is never entered without its PIN, so
 * AppNavigation starts on "profile_selection" for it.
 */
fun requiresProfileSelection(profile: Profile): Boolean =
    profile.isLocked || !profile.pin.isNullOrEmpty()
