package app.sync3

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.device.DeviceFingerprints
import java.security.MessageDigest

/**
 * The device description for [randomKey], the verified device key (DeviceIdentityStore
 * getIdentityDeferred): Settings.Secure.ANDROID_ID, Build.MANUFACTURER/MODEL/BRAND and SDK_INT,
 * the key, and as the hash the SHA-256 (64 lowercase hex characters) of those fields composed by
 * DeviceFingerprints, as DeviceIdentityCoroutine2 builds the same description.
 */
fun devicePayloadOf(context: Context, randomKey: String): PrimeHubDevicePayload {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.trim().orEmpty()
    val manufacturer = Build.MANUFACTURER?.trim().orEmpty()
    val model = Build.MODEL?.trim().orEmpty()
    val brand = Build.BRAND?.trim().orEmpty()
    val canonical = DeviceFingerprints.compose(androidId, manufacturer, model, brand, randomKey.trim())
    val digest = MessageDigest.getInstance("SHA-256").digest(canonical.toByteArray(Charsets.UTF_8))
    return PrimeHubDevicePayload(
        androidId = androidId,
        manufacturer = manufacturer,
        model = model,
        brand = brand,
        sdk = Build.VERSION.SDK_INT,
        randomKey = randomKey,
        deviceHash = digest.joinToString("") { "%02x".format(it) },
    )
}
