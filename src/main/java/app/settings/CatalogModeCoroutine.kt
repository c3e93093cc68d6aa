package app.settings

/** Loads the catalog source availability mode and updates the UI state. */
internal suspend fun loadCatalogMode(viewModel: SettingsViewModel) {
    val enabled = viewModel.cloudSyncRepository.isFeatureEnabled("catalogSourceAvailabilityMode")
    // With the flag off the mode is never loaded, and the disabled handler runs instead.
    if (!enabled) {
        viewModel.onCatalogModeDisabled()
        return
    }

    val mode = viewModel.cloudSyncRepository.loadCatalogAvailabilityMode()
    viewModel.uiState.value = viewModel.uiState.value.copy(availabilityMode = mode)
    // Loading is cleared only after the new mode is in the state.
    viewModel.setCatalogModeLoading(false)
}
