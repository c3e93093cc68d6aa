/*
 * Downloads an app update on the IO dispatcher into a cache subfolder and publishes each stage
 * through updateStatusManager: downloading at zero progress, then ready to install with the file
 * path, or a failure message.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.update.AppUpdate
import app.update.DownloadingState
import app.update.ReadyToInstallState
import app.update.UpdateFailure
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

fun SettingsViewModel.updateDownload(update: AppUpdate) {
    viewModelScope.launch {
        try {
            updateStatusManager.setState(DownloadingState(0.0f, update))
            // Every character outside letters, digits, dot, underscore and hyphen becomes an
            // underscore, e.g. "app v2.apk" gives "app_v2.apk".
            val safeFileName = update.assetName.replace("[^a-zA-Z0-9._-]".toRegex(), "_")
            val file = File(File(context.cacheDir, "updates"), safeFileName)
            withContext(Dispatchers.IO) { downloadApkAndUpdate(file, update) }.fold(
                { downloadedFile ->
                    updateStatusManager.setState(ReadyToInstallState(downloadedFile.absolutePath, update))
                    playDownloadedSource()
                },
                { error ->
                    updateStatusManager.setState(UpdateFailure(error.message ?: "Falha no download", update))
                }
            )
        } catch (cancellation: CancellationException) {
            // On cancellation this update's state is cleared, and the exception is rethrown so
            // cancellation still propagates.
            updateStatusManager.clearState(update)
            throw cancellation
        }
    }
}
