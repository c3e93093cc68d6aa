/*
 * Collects every profileManager update into a SettingsFlowCollector built with this view model and
 * 7.
 */
package app.settings

internal suspend fun SettingsViewModel.refreshHomeCoroutine() {
    profileManager.updates().collect(SettingsFlowCollector(this, 7))
}
