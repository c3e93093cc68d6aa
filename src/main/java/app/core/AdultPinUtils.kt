package app.core

import app.holder.AppHelpers
import androidx.datastore.preferences.core.stringPreferencesKey

object AdultPinUtils {

    val PIN_REGEX = Regex("^\\d{5}$")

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
        sanitizePin(CacheUtils.V(userId, "primehub_adult_master_v1"))

    fun isEncryptedValue(value: String?): Boolean =
        value?.startsWith("enc:v1:") == true

    fun matchesAdultPin(input: String, storedHash: String?, storedPin: String?): Boolean {
        // Unlike sanitizePin, this input is not cleaned, so it must already be exactly five
        // digits.
        if (!input.matches(PIN_REGEX)) return false
        val hashMatch = storedHash?.let { AppHelpers.verifyPin(input, it) } == true
        val plainMatch = sanitizePin(storedPin) == input
        return hashMatch || plainMatch
    }
}
