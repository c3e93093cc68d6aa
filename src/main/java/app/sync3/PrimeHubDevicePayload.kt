package app.sync3

/**
 * The device description the PrimeHub backend receives on login and device registration, sent as
 * the "device" JSON object (android_id, manufacturer, model, brand, sdk, random_key, device_hash).
 * Missing class, a data class with the properties its readers use: LoginRequest and
 * DeviceRegistrationCall (which write each one into the JSON), TicketStore, RefreshPanelCoroutine,
 * AuthRepository.trialAuth, app/startup AwaitResult. Types from DeviceIdentityCoroutine2, which
 * builds the same description (androidId, Build.MANUFACTURER/MODEL/BRAND, SDK_INT as Int, the
 * stored random key, and a 64-character SHA-256 hex fingerprint as the hash).
 * DeviceIdentityStore builds it from the verified random key through devicePayloadOf.
 */
data class PrimeHubDevicePayload(
    val androidId: String,
    val manufacturer: String,
    val model: String,
    val brand: String,
    val sdk: Int,
    val randomKey: String,
    val deviceHash: String,
)
