/*
 * Runs one startup action chosen by id, such as a readiness check, feature detection, a repository
 * or API lookup, or a session or account refresh, and returns that action's result.
 */
package app.startup

import app.sync3.DeviceIdentityStore
import app.settings.DeviceFeatures
import com.zenvaria.tv.ZenvariaApplication

/**
 * Application-level initializers and startup actions, selected by [id].
 */
class AppServiceProvider(
    private val application: ZenvariaApplication,
    private val id: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (id) {
        0 -> DeviceIdentityStore.ensureReady(application)
        // Detection failures are swallowed and reported as false, so callers always get a Boolean.
        1 -> runCatching { DeviceFeatures.detector.detect(application).isSupported() }.getOrDefault(false)
        2 -> runCatching { DeviceFeatures.detector.detect(application).isPreferred() }.getOrDefault(false)
        3 -> application.startupTracker.completed.get()
        4 -> DeviceFeatures.resolver.resolve(application)
        5 -> application.primeHubErrorReportRepository.get()
        // Ids 6 and 7 run the same lookup, and a thrown exception yields null.
        6 -> runCatching { application.primeHubAppApi.get() }.getOrNull()
        7 -> runCatching { application.primeHubAppApi.get() }.getOrNull()
        8 -> application.primeHubErrorReportRepository.get()
        // Refresh branches discard the call's result and return Unit.
        9 -> {
            application.authRepository.get().refreshSession()
            Unit
        }
        10 -> {
            application.realtimeSyncManager.get().requestAccountRefresh()
            Unit
        }
        else -> {
            application.authRepository.get().refreshSession()
            Unit
        }
    }
}
