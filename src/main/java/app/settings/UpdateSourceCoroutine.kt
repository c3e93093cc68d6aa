/*
 * Updates the stream source for the given id, then pushes settings to the cloud with false, in
 * that order.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope

class UpdateSourceCoroutine(
        private val sourceId: String,
        private val viewModel: SettingsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.streamRepository.updateSource(sourceId)
        viewModel.pushSettingsToCloud(false)
    }
}
