/*
 * Restores settings from the cloud with force set to true and returns its result.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope

class LoadSettingsCoroutine(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = viewModel.restoreFromCloud(force = true)
}
