/*
 * Publishes the shown continue-watching items for the active profile, then clears a launcher Top
 * 10 stored under another profile key.
 */
package com.zenvaria.tv.data.repository

import app.core.AppLogger

internal fun LauncherRepository.refreshLauncherContinueWatching(
    activeProfileId: String,
    isKids: Boolean,
    shownItems: List<ContinueWatchingItem>,
) {
    // Calls for a profile that is no longer active do nothing.
    if (profileManager.activeProfileId != activeProfileId) return
    runLauncherAction("refresh launcher continue watching") { publishContinueWatching(shownItems) }
    val top10Profile = prefs.getString("top10_profile", null)
    // Top 10 published for another profile must not stay on the launcher.
    if (top10Profile != null && top10Profile != top10ProfileKey(activeProfileId, isKids)) {
        // A failed clear is only logged, so the refresh still returns normally.
        runCatching { clearTop10() }.onFailure { error ->
            AppLogger.warn(
                "LauncherCW",
                "Skipping launcher publish action: clear top 10 of another profile",
                error
            )
        }
    }
}
