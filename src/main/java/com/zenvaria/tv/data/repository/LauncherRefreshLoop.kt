/*
 * Waits for launcher refresh requests and, for each, refreshes the launcher until the applied
 * version reaches the requested version.
 */
package com.zenvaria.tv.data.repository

import android.os.Build
import app.core.AppLogger

class LauncherRefreshLoop(private val repository: LauncherRepository) {
    suspend fun run() {
        // A request only wakes the loop; the two version counters decide how many refresh passes
        // run.
        for (ignored in repository.refreshRequests()) {
            // Refresh until the applied version catches up with the requested one.
            while (true) {
                val localVer = repository.requestedRefreshVersion().get()
                val shownVer = repository.appliedRefreshVersion().value
                if (localVer <= shownVer) break
                // Below Android O the refresh is skipped, but the version is still marked applied,
                // so the inner loop ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    runCatching { repository.refreshLauncher() }
                        .onFailure { err -> AppLogger.warn("LauncherCW", "launcher refresh failed: ${err.javaClass.simpleName}", null) }
                }
                // The version read before the refresh is marked applied, so a request arriving
                // mid-refresh raises the requested version and forces another pass.
                repository.appliedRefreshVersion().value = localVer
            }
        }
    }
}
