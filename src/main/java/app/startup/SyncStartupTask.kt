/*
 * Acts on one auth state and flag pair. When authenticated, it prefetches, waits, and ends opening
 * work once device identity is ready and a token exists. Otherwise it stops the session controller
 * and, after a reopen, resets deferred work and both sync services.
 */
package app.startup

import app.sync3.SessionController
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.AuthenticatedState
import com.zenvaria.tv.data.repository.SignedOutAuthState
import com.zenvaria.tv.data.repository.StableMarker
import app.sync3.DeviceIdentityStore
import kotlinx.coroutines.delay

internal class SyncStartupTask(private val application: ZenvariaApplication) {
    suspend fun run(state: Pair<StableMarker, Boolean>) {
        val app = application
        val authState = state.first
        val isAuthenticated = state.second

        if (isAuthenticated && authState is AuthenticatedState) {
            app.prefetchPrimeHub()
            val delayMillis = if (app.isLowMemory()) 18_000L else 5_000L
            delay(delayMillis)

            if (DeviceIdentityStore.ensureReady(app)) {
                val authToken = app.authRepository.get().getAuthToken()
                if (authToken != null && !authToken.isBlank()) {
                    app.endOpeningWork()
                }
            }
        } else {
            // A signed-out state whose flag is still true returns before anything is stopped.
            if (isAuthenticated && authState is SignedOutAuthState) {
                return
            }

            SessionController.stop()

            // getAndSet clears the reopened flag atomically, so the reset below runs once per
            // reopen.
            if (!app.reopened.getAndSet(false)) {
                return
            }

            app.deferredWorkStarted.set(false)
            app.realtimeSyncManager.get().stop()

            app.cloudSyncCoordinator.get().stop()
        }
    }
}
