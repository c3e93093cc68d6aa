package app.sync3

/**
 * What one pass of the device-identity resolver ([identity.IdentityResolver]) decided
 * (DeviceIdentityStore.resolvePeerIdentity): the key is resolved, the other app must be asked
 * first, or identifying the device failed. Missing class, written from resolvePeerIdentity's
 * three branches.
 */
sealed interface IdentityOutcome {
    /** The device key is resolved to [key]. */
    data class Resolved(val key: String) : IdentityOutcome

    /** The resolver needs the other app's reply (PeerAppChannel.request) before it can decide. */
    data object NeedsPeer : IdentityOutcome

    /** The device could not be identified (resolvePeerIdentity raises READ_WRITE_FAILED). */
    data object Failed : IdentityOutcome
}
