/*
 * Collects every profileRepository update into a SettingsFlowCollector built with this view model
 * and 8.
 */
package app.settings

internal suspend fun SettingsViewModel.refreshStreamsCoroutine() {
    profileRepository.updates().collect(SettingsFlowCollector(this, 8))
}
