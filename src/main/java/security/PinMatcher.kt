package security

import java.security.MessageDigest
import java.util.Base64

/**
 * Checks an entered profile PIN against the stored value of Profile.pin. Called by
 * app.profile.ProfileSelectionViewModel (`PinMatcher.matches(pin, profile.pin)`) for the parental
 * PIN check over the adult profiles.
 *
 * Profile.pin holds what app.holder.AppHelpers.hashPin writes (ProfileActionCallback stores
 * `pin = AppHelpers.hashPin(newPin)`): Base64(16-byte salt) + "$" + Base64(SHA-256 over the salt,
 * then the PIN's UTF-8 bytes). The check is the one AppHelpers.verifyPin makes (AppHelpers is not
 * in the build, so it is written out here): a missing stored value, an input that is not a 4-5
 * digit PIN or a malformed stored value never matches; no default PIN.
 */
object PinMatcher {
    fun matches(pin: String, stored: String?): Boolean {
        if (stored == null || pin.length !in 4..5 || !pin.all { it.isDigit() }) return false
        val parts = stored.split("$")
        if (parts.size != 2) return false
        return try {
            val salt = Base64.getDecoder().decode(parts[0])
            val expected = Base64.getDecoder().decode(parts[1])
            val md = MessageDigest.getInstance("SHA-256")
            md.update(salt)
            MessageDigest.isEqual(md.digest(pin.toByteArray(Charsets.UTF_8)), expected)
        } catch (_: IllegalArgumentException) {
            false
        }
    }
}
