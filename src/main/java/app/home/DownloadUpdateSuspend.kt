/*
 * Sets the update state to downloading at zero progress, builds a destination in the cache's
 * "updates" folder from the asset name sanitized with "_", and hands it with the update to a
 * FileSyncJob through wg.b0_2.G. A successful Result stores the file's absolute path as ready to
 * install and then opens it. A failed one stores its message, or a fixed fallback text, as a
 * failure.
 */
package app.home

import app.update.AppUpdate
import app.update.DownloadingState
import app.update.ReadyToInstallState
import app.update.UpdateFailure
import app.update.UpdateStateManager
import java.io.File
import kotlinx.coroutines.CancellationException

suspend fun DownloadUpdateSuspend(repository: HomeViewModel, update: AppUpdate) {
    val mutex: UpdateStateManager = repository.cacheStore3
    try {
        mutex.setState(DownloadingState(0.0f, update))
        val fileName = CacheKeys.unsafeNameChars.sanitize(update.assetName, "_")
        val cacheDir = repository.appContext.cacheDir
        val destination = java.io.File(java.io.File(cacheDir, "updates"), fileName)
        val result: Result<File> = wg.b0_2.G(wg.k0.b, FileSyncJob(null, repository, destination, update))
        result.onSuccess { downloaded ->
            mutex.setState(ReadyToInstallState(downloaded.absolutePath, update))
            repository.openDownloadedFile()
        }
        result.exceptionOrNull()?.let { error ->
            mutex.setState(UpdateFailure(error.message ?: "Falha no download", update))
        }
    } catch (sourceEntry: CancellationException) {
        // Cancellation puts this update back to available before rethrowing, so the state is not
        // left at downloading.
        mutex.markAvailable(update)
        throw sourceEntry
    }
}
