package security

/**
 * The adult master password kept on the device (CloudPayloadSanitizer.resolveAdultMasterPassword
 * puts it in an outgoing payload in place of the stored form). The stored form is sealed
 * (AdultPinUtils/CacheUtils: "enc:v1:" under "primehub_adult_master_v1") and its cipher is shown
 * nowhere in the tree: nothing is unsealed, the answer is null and the payload keeps its value.
 */
object AdultPasswordStore {
    fun readStored(stored: String): String? = null
}
