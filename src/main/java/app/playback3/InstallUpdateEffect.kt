/*
 * Returns a coroutine body that runs the installer on the file and posts its result to
 * InstallEvents, carrying the update so listeners know which one the event concerns.
 */
package app.playback3

import android.content.Context
import app.update.ApkInstaller
import installer.InstallCancelled
import installer.InstallEvents
import installer.InstallFailure
import installer.InstallSuccess
import installer.UpdateInfo
import installer.UpdateInstallFailed
import installer.UpdateInstalled
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Installs the downloaded file and reports the outcome for the given update.
fun installUpdateEffect(
    context: Context?,
    file: File,
    update: UpdateInfo,
    events: InstallEvents
): suspend CoroutineScope.() -> Unit = {
    when (val result = ApkInstaller.install(context!!, file, update)) {
        InstallSuccess -> events.post(UpdateInstalled(update))
        is InstallFailure -> events.post(UpdateInstallFailed(result.error, update))
        // A cancelled install posts nothing.
        InstallCancelled -> Unit
    }
}
