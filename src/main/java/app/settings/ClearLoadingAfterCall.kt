/*
 * Stores the new stream type, then pushes the settings to the cloud with silent set to false.
 */
package app.settings

suspend fun SettingsViewModel.clearLoadingAfterCall(type: String) {
    streamRepository.updateType(type)

    pushSettingsToCloud(silent = false)
}
