/*
 * Collects the profile repository's updates into an ObserveSettingCoroutine bound to the view
 * model.
 */
package app.settings

internal suspend fun collectFlowCoroutine(viewModel: SettingsViewModel) {
    viewModel.profileRepository.updates().collect(ObserveSettingCoroutine(viewModel, 9))
}
