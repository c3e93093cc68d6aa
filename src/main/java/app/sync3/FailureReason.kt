package app.sync3

/**
 * Why the device could not be identified (DeviceIdentityStore; carried by
 * DeviceIdentityException, Block, FailedResult and the launch state's Unavailable).
 *
 * The four values are the ones DeviceIdentityStore raises:
 * - [PERMISSION_REQUIRED]: no access to the shared storage holding the device key;
 * - [INVALID_EXTERNAL_KEY]: the external key file holds a malformed key;
 * - [VERIFICATION_FAILED]: a written key did not read back the same;
 * - [READ_WRITE_FAILED]: reading or writing the key failed (I/O or security error).
 *
 * Guess: the order is the order DeviceIdentityStore first names them. AuthScreenContent2 shows
 * "Código do erro" from the ordinal (0 E0, 1 E1, 2 E3, else E2); nothing in the tree fixes the order.
 */
enum class FailureReason {
    PERMISSION_REQUIRED,
    INVALID_EXTERNAL_KEY,
    VERIFICATION_FAILED,
    READ_WRITE_FAILED,
}

/**
 * The failure an Unavailable launch state carries, under the name Unavailable.kt gives it: the
 * same [FailureReason] (StorageGate reads it back as one, DeviceIdentityStore builds it from one).
 */
typealias LaunchFailure = FailureReason
