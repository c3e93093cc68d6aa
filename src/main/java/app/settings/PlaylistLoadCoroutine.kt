/*
 * Installs the downloaded update file through ApkInstaller and turns the result into an update
 * status. For LoadUnavailable, a forced update clears the saved version tag and any other update
 * saves its tag; AlreadyRunning does nothing.
 */
package app.settings

import app.update.AlreadyRunning
import app.update.ApkInstaller
import app.update.AppUpdate
import app.update.LoadUnavailable
import app.update.SourceLoadingEvent
import app.update.UpdateFailed
import app.update.UpdateFailure
import java.io.File

/**
 * Installs the downloaded file and reports the outcome to the update status.
 */
suspend fun SettingsViewModel.playlistLoadCoroutine(playlistFile: File, source: AppUpdate) {
  when (val installMode = ApkInstaller.installUpdate(context, playlistFile, source)) {
    LoadUnavailable -> {
      updateStatusManager.post(SourceLoadingEvent(source))
      updatePreferences.saveVersionTag(if (source.forceUpdate) null else source.tag)
    }
    is UpdateFailed -> updateStatusManager.post(UpdateFailure(installMode.message, source))
    AlreadyRunning -> Unit
  }
}
