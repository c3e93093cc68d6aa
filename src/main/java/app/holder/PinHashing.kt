package app.holder

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import java.util.Base64

/**
 * The profile PIN's salted hash: [hashPin] writes it, [verifyPin] checks an entered PIN against it.
 * Moved here unchanged out of [AppHelpers] (whose other members are not in the build yet), which
 * keeps delegates under the same names.
 */
object PinHashing {
    /**
     * Only 4 or 5 characters pass. isDigit also accepts non-ASCII decimal digits, which are then
     * hashed by their UTF-8 bytes.
     */
    fun isNumericPin(pin: String): Boolean = pin.length in 4..5 && pin.all { it.isDigit() }

    fun verifyPin(inputPin: String, stored: String?): Boolean {
        // A missing stored value, or input that is not a 4–5 digit PIN, never matches.
        if (stored == null || !isNumericPin(inputPin)) return false
        return try {
            // The delimiter is matched literally and the standard Base64 alphabet has no "$", so a
            // well-formed value splits into exactly two parts.
            val parts = stored.split("$")
            if (parts.size != 2) return false
            // Malformed Base64 throws IllegalArgumentException, which is caught below and reported
            // as a mismatch.
            val salt = Base64.getDecoder().decode(parts[0])
            val expected = Base64.getDecoder().decode(parts[1])
            val md = MessageDigest.getInstance("SHA-256")
            // Salt first and PIN second, the same order hashPin uses. Any other order matches no
            // stored value.
            md.update(salt)
            val actual = md.digest(inputPin.toByteArray(Charsets.UTF_8))
            Arrays.equals(actual, expected)
        } catch (_: IllegalArgumentException) { false }
    }

    /**
     * Stored format is Base64(salt) + "$" + Base64(SHA-256 over the salt, then the PIN bytes). A
     * fresh 16-byte random salt is drawn per call, so the same PIN hashes differently each time.
     */
    fun hashPin(pin: String): String {
        if (!isNumericPin(pin)) throw IllegalArgumentException("PIN inválido")
        val rng = SecureRandom()
        val salt = ByteArray(16)
        rng.nextBytes(salt)
        val md = MessageDigest.getInstance("SHA-256")
        md.update(salt)
        val hash = md.digest(pin.toByteArray(Charsets.UTF_8))
        return Base64.getEncoder().encodeToString(salt) + "$" + Base64.getEncoder().encodeToString(hash)
    }
}
