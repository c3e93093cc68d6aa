/*
 * Runs startup sync once device identity is ready. It starts cloud sync, loads profiles and,
 * outside low memory, fetches the watchlist. After a pause it starts cloud sync again and waits
 * for authentication with a nonblank token. After another pause it launches the opening work and
 * starts realtime sync. ensureReady is rechecked after each wait, and a false result ends the
 * sequence.
 */
package app.startup

import app.OpeningWorkTask
import app.sync3.DeviceIdentityStore
import app.sync3.IdentityReady
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.AuthenticatedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.syncOnStartup(application: ZenvariaApplication) {
    DeviceIdentityStore.stateView.first { it == IdentityReady }

    if (!DeviceIdentityStore.ensureReady(application)) return

    application.reopened.set(true)
    application.cloudSyncCoordinator.get().start()
    runCatching {
        application.profileManager.get().loadProfiles()
    }

    if (!application.isLowMemory()) {
        runCatching {
            application.watchlistRepository.get().getWatchlist()
        }
    }

    // Low memory stretches this pause from 2.5 s to 60 s.
    delay(if (application.isLowMemory()) 60_000L else 2_500L)
    if (!DeviceIdentityStore.ensureReady(application)) return
    application.cloudSyncCoordinator.get().start()

    // Suspends until an authenticated state arrives; a thrown error gives null, which ends the
    // sequence.
    val authState = runCatching {
        application.authRepository.get().authState.first { it is AuthenticatedState }
    }.getOrNull()
    if (authState !is AuthenticatedState) return

    val authToken = application.authRepository.get().getAuthToken()
    if (authToken.isNullOrBlank()) return

    // Second pause: 5 s normally, 18 s under low memory.
    delay(if (application.isLowMemory()) 18_000L else 5_000L)
    if (!DeviceIdentityStore.ensureReady(application)) return

    // Only the first caller to flip openingStarted launches the opening work (OpeningWorkTask).
    if (application.openingStarted.compareAndSet(false, true)) {
        application.appScope.launch(Dispatchers.IO, block = OpeningWorkTask(application, null))
    }

    application.startRealtimeSync()
}
