/*
 * Saves the quality filters without every entry whose id equals channelId.
 */
package app.settings

suspend fun removeChannels(viewModel: SettingsViewModel, channelId: String) {
    val filtered = viewModel._uiState.value.qualityFilters.filter { it.id != channelId }
    viewModel.saveQualityFilters(filtered)
}
