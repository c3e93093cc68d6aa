package app.home

/**
 * Removes the continue-watching row from the home state when [profileId]
 * is the active profile and the row holds no unwatched entry.
 */
internal class ProfileContinueWatchingReset(
    private val viewModel: HomeViewModel,
    private val profileId: String,
) {
    fun reset() {
        // A blank id on either side counts as "default", so a blank active id and a profileId of
        // "default" match.
        val active = viewModel.settingsRepository.activeProfileId().ifBlank { "default" }
        if (profileId.ifBlank { "default" } != active) return
        val current = viewModel.uiState.value
        val continueRow = current.categories.find { it.id == "continue_watching" } ?: return
        // An empty row counts as fully watched and is removed as well.
        if (!continueRow.items.all { it.isWatched }) return
        viewModel.uiState.value = viewModel.uiState.value.copy(
            categories = current.categories.filterNot { it.id == "continue_watching" }
        )
    }
}
