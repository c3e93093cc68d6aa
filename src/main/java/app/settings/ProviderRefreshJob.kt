/*
 * Collects realtime sync changes through an ObserveSettingCoroutine built with 10, suspending
 * until the flow completes.
 */
package app.settings

suspend fun providerRefreshJob(viewModel: SettingsViewModel) { viewModel.realtimeSyncManager.observeChanges().collect(ObserveSettingCoroutine(viewModel, 10)) }
