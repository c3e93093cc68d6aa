package app.startup

import app.sync3.DeviceIdentityStore
import com.zenvaria.tv.MainActivity

internal class SyncLauncher(private val activity: MainActivity) {
    // Collects the state flow for as long as the caller stays active; never returns normally
    suspend operator fun invoke() {
        // Every emitted state goes to an ItemFocusHandler built with this activity.
        DeviceIdentityStore.stateView.collect(
            ItemFocusHandler(activity, 2)
        )
    }
}
