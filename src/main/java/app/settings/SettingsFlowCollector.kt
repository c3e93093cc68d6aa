package app.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** Collects the repository's settings changes and forwards them to the view model. */
internal suspend fun observeCloudSettings(viewModel: SettingsViewModel) {
    // Revisions are applied one at a time, in emission order, until the flow ends or the caller is
    // cancelled.
    viewModel.cloudSyncRepository.settingsChanges().distinctUntilChanged().collect(
        FlowCollector { revision -> applyCloudChange(viewModel, revision) },
    )
}
