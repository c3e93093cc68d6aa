package security

import app.holder.PinHashing

/**
 * Checks an entered profile PIN against the stored value of Profile.pin. Called by
 * app.profile.ProfileSelectionViewModel (`PinMatcher.matches(pin, profile.pin)`) for the parental
 * PIN check over the adult profiles. Profile.pin holds what AppHelpers.hashPin writes
 * (ProfileActionCallback stores `pin = AppHelpers.hashPin(newPin)`), so the check is
 * AppHelpers.verifyPin's (its body stands in PinHashing).
 */
object PinMatcher {
    fun matches(pin: String, stored: String?): Boolean = PinHashing.verifyPin(pin, stored)
}
