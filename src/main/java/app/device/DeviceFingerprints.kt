package app.device

/**
 * Composes the device fields (android id, manufacturer, model, brand, device key) into the one
 * string whose SHA-256 is the device hash (DeviceIdentityCoroutine2, app.sync3.devicePayloadOf).
 * Missing class; the separator is a guess (nothing in the tree shows it): "|", which none of the
 * fields holds in practice, so distinct field lists stay distinct.
 */
object DeviceFingerprints {
    fun compose(vararg parts: String): String = parts.joinToString("|")
}
