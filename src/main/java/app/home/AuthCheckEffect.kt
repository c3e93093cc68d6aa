/*
 * Sets the update state from the cached manifest: UpdateAvailable when the manifest tag is newer
 * than the installed version name, and reset when it is not or when loading the manifest fails.
 */
package app.home

import app.update.AppUpdate
import app.update.UpdateAvailable
import app.version.isNewerVersion
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.authCheckEffect(viewModel: HomeViewModel) {
    val manifest: Result<AppUpdate> = viewModel.cacheStore.loadManifest()
    manifest.onSuccess { manifestData ->
        val localVersion = viewModel.cacheStore.getAppVersionName()
        if (manifestData.tag.isNewerVersion(localVersion)) {
            viewModel.updateStateManager.setState(UpdateAvailable(manifestData))
        } else {
            viewModel.updateStateManager.reset()
        }
    }
    if (manifest.exceptionOrNull() != null) {
        viewModel.updateStateManager.reset()
    }
}
