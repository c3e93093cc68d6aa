/*
 * Thin suspend wrappers: one preloads the IPTV repository, the other runs a BackgroundTask.
 */
package app.startup

import app.tasks.BackgroundTask
import com.zenvaria.tv.MainActivity

internal suspend fun MainActivity.refreshIptv() {
    iptvRepository.get().preload()
}

internal suspend fun BackgroundTask.runBackgroundAction() {
    run()
}
