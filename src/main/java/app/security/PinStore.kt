package app.security

import app.holder.PinHashing

/**
 * Checks an entered PIN against a profile's stored PIN (Profile.pin, which AppHelpers.hashPin
 * writes): AppHelpers.verifyPin under the name ProfileActionHandler calls (its body stands in
 * PinHashing). ProfileActionHandler checks the parental PIN just entered against the chosen
 * profile's own PIN with it.
 */
object PinStore {
    fun verifyPin(pin: String, stored: String?): Boolean = PinHashing.verifyPin(pin, stored)
}
