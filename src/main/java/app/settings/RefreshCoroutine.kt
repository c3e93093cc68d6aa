/*
 * Runs a silent cloud sync and returns its result.
 */
package app.settings

suspend fun SettingsViewModel.refreshCoroutine(): Any? {
    return cloudSyncRepository.sync(silent = true)
}
