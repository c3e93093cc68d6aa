/*
 * Saves the config with the given token, type and flag, then restarts the guide timer.
 */
package app.sync

private suspend fun TvViewModel.toggleSync(token: String, sourceType: String, enabled: Boolean) {
    iptvRepository.saveConfig(token, sourceType, null, enabled)
    restartGuideTimer()
}
