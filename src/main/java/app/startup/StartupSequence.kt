/*
 * Runs deferred startup steps in order and returns early at any failed check. It waits for
 * DefaultProfileState and an accepted auth state, requires authentication with a non-blank token,
 * and joins any running prime hub job before prefetching. It then waits 18 seconds on low memory
 * or 5 seconds otherwise, and ends opening work only if identity is ready.
 */
package app.startup

import app.sync3.DeviceIdentityStore
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.AuthenticatedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal class StartupSequence(private val application: ZenvariaApplication) {
    suspend operator fun invoke() {
        DeviceIdentityStore.stateView.first { RepoStateCheck()(it) }
        val authState = application.authRepository.get()
            .authState
            .first { AuthStateCheck()(it) }
        if (authState !is AuthenticatedState) return
        if (application.authRepository.get().getAuthToken().isNullOrBlank()) return
        application.primeHubJob?.join()
        application.prefetchPrimeHub()
        delay(if (application.isLowMemory()) 18_000L else 5_000L)
        if (!DeviceIdentityStore.ensureReady(application)) return
        application.endOpeningWork()
    }
}
