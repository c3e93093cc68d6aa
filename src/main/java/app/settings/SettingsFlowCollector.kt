package app.settings

import kotlinx.coroutines.flow.FlowCollector
import zg.u0_2

/** Collects the repository's settings changes and forwards them to the view model. */
internal suspend fun observeCloudSettings(viewModel: SettingsViewModel) {
    // Revisions are applied one at a time, in emission order, until the flow ends or the caller is
    // cancelled.
    u0_2.i(viewModel.cloudSyncRepository.settingsChanges()).collect(
        FlowCollector { revision -> applyCloudChange(viewModel, revision) },
    )
}
