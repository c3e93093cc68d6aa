package app.util

import com.zenvaria.tv.data.model.Profile

/** Profile rules the picker's PIN handlers ask about. */
object ProfileChecks {
    /**
     * A profile that is opened only with its own PIN: locked, or with a PIN set (the picker's
     * rule; ProfileRepository.updateProfile locks a profile when a PIN is set).
     */
    fun isPinProtected(profile: Profile): Boolean = profile.isLocked || !profile.pin.isNullOrEmpty()
}
