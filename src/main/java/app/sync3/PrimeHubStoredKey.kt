package app.sync3

/**
 * The device key kept in the app's private identity preferences ("primehub_device_identity",
 * "random_key"), with whether it came from a trusted source chain (its "origem" is not
 * "calculada", i.e. it was not generated on this device). Missing class, written as
 * DeviceIdentityStore.loadStoredKey builds it (key, isTrustedSourceChain); Key2 wraps it.
 */
data class PrimeHubStoredKey(
    val key: String,
    val isTrustedSourceChain: Boolean,
)
