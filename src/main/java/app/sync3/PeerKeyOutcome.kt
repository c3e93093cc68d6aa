package app.sync3

/**
 * What reading the external device key file gave (DeviceIdentityStore.readExternalKey): a valid
 * key, no usable key (no file, no storage permission or a malformed key), or an unreadable file.
 * Missing class, written from readExternalKey's three answers.
 */
sealed interface PeerKeyOutcome {
    /** The file holds [key], a valid device key. */
    data class FoundKey(val key: String) : PeerKeyOutcome

    /** There is no usable key: the caller may fall back to another source. */
    data object MissingKey : PeerKeyOutcome

    /** The file could not be read: absence cannot be told apart from a failure. */
    data object UnknownKey : PeerKeyOutcome
}
