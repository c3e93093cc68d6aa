/*
 * Builds a DeviceIdentity from ANDROID_ID, build fields and a device id resolved through
 * DeviceIdentityStore, then hashes them into a SHA-256 hex fingerprint and caches the result in
 * the store. The id is taken from a stored record on Android R and later, or from a fallback
 * otherwise. The store's mutex guards resolving the id and updating its counters and state. Any
 * failure other than cancellation or DeviceIdentityException surfaces as READ_WRITE_FAILED.
 */
package app.sync3

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.device.DeviceFingerprints
import java.security.MessageDigest
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

class DeviceIdentityCoroutine2(
    private val appContext: Context,
) {
    suspend operator fun invoke(): DeviceIdentity {
        val context = appContext.applicationContext
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.trim().orEmpty()
        val attestedDeviceId = try {
            // Below Android R no stored identity is read, so the id always comes from
            // fallbackDeviceId and storage permission is then required.
            val storedIdentity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                DeviceIdentityStore.ensureReady(context, androidId)
            } else {
                null
            }
            // The device id is resolved and published under the store's lock.
            val resolvedId = DeviceIdentityStore.mutex.withLock {
                val id = storedIdentity?.record?.deviceId ?: DeviceIdentityStore.fallbackDeviceId(context)
                coroutineContext.ensureActive()
                // Without a stored record, missing storage permission aborts with
                // PERMISSION_REQUIRED. The catch below rethrows this exception unchanged rather
                // than wrapping it.
                if (storedIdentity == null && !DeviceIdentityStore.hasStoragePermission(appContext)) {
                    throw DeviceIdentityException(IdentityErrorType.PERMISSION_REQUIRED)
                }
                DeviceIdentityStore.fromStore = storedIdentity != null
                DeviceIdentityStore.loadCount += 1
                DeviceIdentityStore.state.value = AppCoroutineTuning.DefaultProfileState
                id
            }
            // persist runs after the lock is released, and only for a stored record not yet marked
            // as persisted.
            if (storedIdentity != null && !storedIdentity.persisted) {
                DeviceIdentityStore.persist(context)
            }
            resolvedId
        } catch (e: DeviceIdentityException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw DeviceIdentityException(IdentityErrorType.READ_WRITE_FAILED)
        }
        val manufacturer = Build.MANUFACTURER?.trim().orEmpty()
        val model = Build.MODEL?.trim().orEmpty()
        val brand = Build.BRAND?.trim().orEmpty()
        val sdkInt = Build.VERSION.SDK_INT
        val canonicalDeviceId = DeviceFingerprints.compose(
            androidId.trim(),
            manufacturer.trim(),
            model.trim(),
            brand.trim(),
            attestedDeviceId.trim(),
        )
        val digest = MessageDigest.getInstance("SHA-256").digest(canonicalDeviceId.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the 32-byte digest gives a 64-character
        // fingerprint, of which keyReady keeps the first 16.
        val fingerprint = digest.joinToString("") { "%02x".format(it) }
        val payload = DeviceIdentity(
            androidId = androidId,
            manufacturer = manufacturer,
            model = model,
            brand = brand,
            sdkInt = sdkInt,
            attestedDeviceId = attestedDeviceId,
            fingerprint = fingerprint,
        )
        DeviceIdentityStore.keyReady = fingerprint.take(16)
        DeviceIdentityStore.cachedKey = payload
        return payload
    }
}
