package app.startup

import com.zenvaria.tv.ZenvariaApplication
import config.ConfigState
import app.livetv.MappedFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.profile.SettingsLookupFunction

class StartupTask(
    private val application: ZenvariaApplication,
) {
    suspend operator fun invoke() {
        if (application.isLowMemory()) {
            // On low memory, observation starts only after a 20-second wait.
            delay(20000L)
        }

        MappedFlow(
            application.authRepository.get().authState,
            ConfigState.updates,
            SettingsLookupFunction(3, 2, null),
        ).collectLatest(StartupObserver(application, null))
    }
}
