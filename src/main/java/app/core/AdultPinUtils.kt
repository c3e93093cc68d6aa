package app.core

import app.holder.PinHashing
import androidx.datastore.preferences.core.stringPreferencesKey

object AdultPinUtils {

    val PIN_REGEX = Regex("^\\d{5}$")

    @JvmStatic
    fun sanitizePin(input: String?): String? {
        // Example: "12-345" gives "12345". Null, four digits and six digits give null.
        val filtered = (input ?: "").filter { it.isDigit() }
        return filtered.takeIf { it.matches(PIN_REGEX) }
    }

    fun adultPinHashPref(profileId: String): androidx.datastore.preferences.core.Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_adult_pin_hash")

    fun adultMasterPasswordPref(profileId: String): androidx.datastore.preferences.core.Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_adult_master_password")

    fun adultMasterPasswordKey(userId: String?): String? =
        sanitizePin(CacheUtils.decrypt(userId, "primehub_adult_master_v1"))

    fun isEncryptedValue(value: String?): Boolean =
        value?.startsWith("enc:v1:") == true

    /**
     * The adult master password as a settings payload carries it, in plain text: an encrypted
     * ("enc:v1:") value goes through CacheUtils.decrypt under the master password's key (which
     * refuses: null), any other value is already plain.
     */
    fun decrypt(value: String?): String? =
        if (isEncryptedValue(value)) CacheUtils.decrypt(value, "primehub_adult_master_v1") else value

    fun matchesAdultPin(input: String, storedHash: String?, storedPin: String?): Boolean {
        // Unlike sanitizePin, this input is not cleaned, so it must already be exactly five
        // digits.
        if (!input.matches(PIN_REGEX)) return false
        val hashMatch = storedHash?.let { PinHashing.verifyPin(input, it) } == true
        val plainMatch = sanitizePin(storedPin) == input
        return hashMatch || plainMatch
    }

    /**
     * Per-profile keys of the PIN hash and its salt in core.pinDataStore, read by
     * ProfileSelectionViewModel's parental PIN fallback. Guess: the key names are shown nowhere;
     * they follow this object's "profile_<id>_..." pattern.
     */
    fun hashKey(profileId: String): androidx.datastore.preferences.core.Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_pin_hash")

    fun saltKey(profileId: String): androidx.datastore.preferences.core.Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_pin_salt")

    /** The stored Base64 salt as bytes; null when missing or malformed. */
    fun decodeSalt(stored: String?): ByteArray? =
        stored?.let { runCatching { java.util.Base64.getDecoder().decode(it) }.getOrNull() }

    /**
     * True only when [storedHash] (Base64) is the hash of [pin] under [salt]: the salt and hash kept
     * apart here are the two halves of what app.holder.AppHelpers.hashPin writes, so the check is
     * AppHelpers.verifyPin's (PinHashing). A missing hash or salt never matches.
     */
    fun verify(pin: String, storedHash: String?, salt: ByteArray?): Boolean =
        storedHash != null && salt != null &&
            PinHashing.verifyPin(pin, java.util.Base64.getEncoder().encodeToString(salt) + "$" + storedHash)
}
