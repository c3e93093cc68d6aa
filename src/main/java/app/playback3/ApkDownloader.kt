/*
 * Downloads an update APK into the app cache and reports each stage to the UpdateController as a
 * state: downloading with progress, then ready-to-install or failed. The transfer runs on the IO
 * dispatcher, and its progress callback pushes clamped values to the controller. On success, the
 * absolute path is stored in the shared apkPathState before the ready state is set and onComplete
 * runs. Cancellation is reported to the controller and then rethrown.
 */
package app.playback3

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import updates.AppUpdateApi
import updates.AppUpdateInfo
import updates.UpdateController
import updates.UpdateDownloading
import updates.UpdateFailed
import updates.UpdateReadyToInstall
import java.io.File
import java.util.concurrent.CancellationException

private class ApkDownloader(
    private val controller: UpdateController,
    private val updateInfo: AppUpdateInfo,
    private val context: Context,
    private val api: AppUpdateApi,
    private val onComplete: (File, AppUpdateInfo) -> Unit,
    private val apkPathState: MutableState<String?>
) {
    suspend fun downloadApk() {
        try {
            // Progress starts at 0 so the downloading state appears before the first callback.
            controller.setState(UpdateDownloading(0f, updateInfo))

            // Build a safe file name inside the cache's "updates" folder
            val sanitizedName =
                unsafeFileNameChars
                    .replace(updateInfo.assetName, "_")
                    .ifBlank { "primehub-${updateInfo.tag}.apk" }
            // If the asset name is blank after replacement, it falls back to a name built from the
            // tag, so apkFile never gets a blank name.
            val downloadDir = File(context.cacheDir, "updates")
            val apkFile = File(downloadDir, sanitizedName)

            val result =
                withContext(Dispatchers.IO) {
                    // Progress is clamped to 0..1 before it is published, for example 1.05 becomes
                    // 1.0; the other two callback arguments are ignored.
                    api.downloadToFile(
                        updateInfo = updateInfo,
                        destination = apkFile,
                        progress = { progress, _, _ ->
                            val normalized = progress.coerceIn(0f, 1f)
                            controller.setState(UpdateDownloading(normalized, updateInfo))
                        }
                    )
                }

            // A failed Result is handled here without throwing; a message-less failure gets the
            // fixed fallback text.
            result.onSuccess { file ->
                apkPathState.value = file.absolutePath
                controller.setState(UpdateReadyToInstall(file.absolutePath, updateInfo))
                onComplete(file, updateInfo)
            }.onFailure { throwable ->
                controller.setState(
                    UpdateFailed(
                        throwable.message ?: "Falha ao baixar a atualização.",
                        updateInfo
                    )
                )
            }
        } catch (cancellation: CancellationException) {
            // Rethrowing lets the cancellation keep propagating after the controller is told.
            controller.onDownloadCancelled(updateInfo)
            throw cancellation
        }
    }
}
