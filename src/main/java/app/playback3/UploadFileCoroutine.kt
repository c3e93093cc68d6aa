/*
 * Downloads an update into dir and forwards each progress report from downloadTo, tagged with that
 * update, to the state manager.
 */
package app.playback3

import app.update.AppUpdate
import app.update.UpdateDownloader
import app.update.UpdateStateManager
import java.io.File

suspend fun uploadFile(app: UpdateDownloader, update: AppUpdate, dir: File, handler: UpdateStateManager) =
    app.downloadTo(update, dir, progress = { progress -> handler.reportProgress(update, progress) })
