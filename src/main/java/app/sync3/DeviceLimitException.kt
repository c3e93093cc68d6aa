package app.sync3

/**
 * The backend refused the sign-in because the account already has its limit of devices
 * (error code "device_limit_reached"; BootstrapClient.parseResponse builds it from the answer's
 * "device_limit" and "devices"). The sign-in screen answers it with the device picker
 * (AuthViewModel keeps the typed credentials to retry after a device is removed); nothing signs in.
 * [maxDevices] is null when the answer names no positive limit. Guess: HTTP 409 as the code (the
 * answer's own status is not passed to it).
 */
class DeviceLimitException(
    val maxDevices: Int?,
    val userMessage: String,
    val devices: List<PrimeHubLinkedDevice>,
) : SyncException(409, null, userMessage, "device_limit_reached")
