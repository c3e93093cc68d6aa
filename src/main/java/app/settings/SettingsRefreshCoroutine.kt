/*
 * Delegates a cloud refresh to the view model's restore call, passing true.
 */
package app.settings

internal suspend fun refreshFromCloud(viewModel: SettingsViewModel) = viewModel.restoreFromCloud(true)
