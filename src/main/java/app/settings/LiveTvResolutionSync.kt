/*
 * Changes the stored hide mode for one live TV resolution. If the resolution feature is off, it
 * only refreshes the session. If the server locks that resolution's setting path, it refreshes and
 * shows an info message. Otherwise it parses the current quality code into a rule, cycles that
 * resolution's mode, encodes the rule, saves it to the settings data store and mirrors it into the
 * UI state.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import app.data.liveTvResolutionRulesKey
import app.data.settingsDataStore
import app.epg.ContentEntry
import app.epg.HideMode
import app.epg.Rule
import app.livetv.ResolutionQuality

suspend fun liveTvResolutionSync(viewModel: SettingsViewModel, resolution: ContentEntry, enabled: Boolean) {
    if (!viewModel.uiState.value.isLiveTvResolutionEnabled) { viewModel.refreshSession(); return }
    val key = when (resolution) {
        ContentEntry.SD   -> "liveTvHideResolutionSd"
        ContentEntry.HD   -> "liveTvHideResolutionHd"
        ContentEntry.FULL_HD -> "liveTvHideResolutionFullHd"
        ContentEntry.K_4   -> "liveTvHideResolution4k"
        ContentEntry.H_265  -> "liveTvHideResolutionH265"
    }
    if (!viewModel.cloudSyncRepository.isPathEditable(key)) {
        viewModel.refreshSession()
        viewModel.uiState.value = viewModel.uiState.value.copy(message = "Esta opção é definida pelo servidor", messageType = MessageType.INFO)
        return
    }
    val rule = ResolutionQuality.parseRule(viewModel.uiState.value.qualityCode)
    // Advance the hide mode of this resolution one step through the available modes
    val hideMode = SettingsOptions.cycleOption(LiveTvSettingsOptions.hideModes, rule.hideModeFor(resolution), !enabled) as HideMode
    // Adding the pair to the map replaces any mode already held for this resolution.
    val updated = Rule(rule.modes + (resolution to hideMode)).encode()
    viewModel.context.settingsDataStore.edit { prefs -> prefs[liveTvResolutionRulesKey] = updated }
    viewModel.uiState.value = viewModel.uiState.value.copy(qualityCode = updated)
}
