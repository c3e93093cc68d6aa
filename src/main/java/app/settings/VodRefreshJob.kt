/*
 * Collects Trakt sync state through an ObserveSettingCoroutine built with 11, suspending until the
 * flow completes.
 */
package app.settings

suspend fun vodRefreshJob(viewModel: SettingsViewModel) { viewModel.traktSyncService.observeState().collect(ObserveSettingCoroutine(viewModel, 11)) }
