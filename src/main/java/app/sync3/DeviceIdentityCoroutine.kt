package app.sync3

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.sync.withLock

/**
 * Asks a peer app for its device key once per app update and adopts it when the peer's key
 * came from a file and the own stored key did not. Failures are swallowed.
 */
suspend fun Context.refreshDeviceIdentity() {
    runCatching {
        val myLastUpdate = SessionGuard.getAppLastUpdate(this) ?: return

        val gate = getSharedPreferences("primehub_device_identity", Context.MODE_PRIVATE)
        // Already stamped for this app update, so the peer is not asked again.
        if (gate.getLong("outro_app_respondeu", 0L) == myLastUpdate) return

        val answer = SessionGuard.fetchKeyFromPeer(this, 2500L)
        // A failed ask leaves the stamp unset, so the next call retries.
        if (answer == SessionTokenCallBlock.Failed) return

        // Holds the store lock so the stored key is not read and written concurrently.
        DeviceIdentityStore.mutex.withLock {
            val own = DeviceIdentityStore.loadStoredKey(this)

            // The peer key is adopted only if it came from a file, the own key did not, and it is
            // valid and different.
            val keyToStore = (answer as? SessionTokenTimeoutContinuation)?.let { delivered ->
                delivered.takeIf {
                    own != null && !own.fromFile && delivered.identity.fromFile &&
                        CodeValidation.validator.isValid(delivered.identity.key) &&
                        delivered.identity.key != own.key
                }?.identity
            }
            getSharedPreferences("primehub_device_identity", Context.MODE_PRIVATE).edit(commit = true) {
                if (keyToStore != null) {
                    putString("random_key", keyToStore.key)
                    putString("origem", "arquivo")
                }
                // Stamped even when no key is adopted.
                putLong("outro_app_respondeu", myLastUpdate)
            }
        }
    }
}
