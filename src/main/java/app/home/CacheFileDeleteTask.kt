/*
 * Installs an update from a cached file and reports the installer's outcome on the shared event
 * store: a failure posts its message, an unavailable load posts a loading event and records the
 * tag, and a running install is ignored.
 */
package app.home

import app.update.AlreadyRunning
import app.update.ApkInstaller
import app.update.AppUpdate
import app.update.LoadUnavailable
import app.update.SourceLoadingEvent
import app.update.UpdateFailed
import app.update.UpdateFailure
import java.io.File

class CacheFileDeleteTask(
    private val homeRepository: HomeViewModel2,
    private val cacheFile: File,
    private val request: AppUpdate
) {
    suspend fun run() {
        val appContext = homeRepository.appContext
        when (val result = ApkInstaller.installUpdate(appContext, cacheFile, request)) {
            is UpdateFailed -> homeRepository.cacheStore3.post(UpdateFailure(result.message, request))
            LoadUnavailable -> {
                homeRepository.cacheStore3.post(SourceLoadingEvent(request))
                // A forced update stores a null tag, so only non-forced updates keep their tag
                // saved.
                homeRepository.deviceStore.saveUpdateTag(if (request.forceUpdate) null else request.tag)
            }
            AlreadyRunning -> Unit
        }
    }
}
