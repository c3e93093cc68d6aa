/*
 * Removes a catalog source, then pushes settings to the cloud non-silently.
 */
package app.settings

suspend fun removeSource(viewModel: SettingsViewModel, sourceId: String) {
    val repository = viewModel.catalogRepository
    repository.removeSource(sourceId)
    viewModel.pushSettingsToCloud(silent = false)
}
