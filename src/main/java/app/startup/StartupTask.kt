/*
 * Feeds combined auth, device identity and settings state to a startup observer, after a 20-second
 * wait when memory is low.
 */
package app.startup

import com.zenvaria.tv.ZenvariaApplication
import app.sync3.DeviceIdentityStore
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.profile.SettingsLookupFunction

class StartupTask(
    private val application: ZenvariaApplication,
) {
    suspend operator fun invoke() {
        if (application.isLowMemory()) {
            delay(20000L)
        }

        // Emits once all three sources have emitted; collectLatest cancels an unfinished observer
        // call whenever a newer value arrives.
        combine(
            application.authRepository.get().authState,
            DeviceIdentityStore.stateView,
            SettingsLookupFunction(3, 2, null),
        ).collectLatest(StartupObserver(application, null))
    }
}
