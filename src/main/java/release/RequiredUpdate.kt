package release

import app.update.AppUpdate
import app.update.DownloadingState
import app.update.ReadyToInstallState
import app.update.SourceLoadingEvent
import app.update.UpdateAvailable
import app.update.UpdateFailure
import app.update.UpdateState

/**
 * The update the app must install before it can be used, or null: the update the state carries
 * (found, downloading, ready, installing or failed) when its release is marked forced. While one
 * is pending MainScreenContent hides the startup screens under the update dialog.
 */
fun requiredUpdateOf(state: UpdateState): AppUpdate? {
    val update = when (state) {
        is UpdateAvailable -> state.update
        is DownloadingState -> state.update
        is ReadyToInstallState -> state.update
        is SourceLoadingEvent -> state.update
        is UpdateFailure -> state.update
        else -> null
    }
    return update?.takeIf { it.forceUpdate }
}
