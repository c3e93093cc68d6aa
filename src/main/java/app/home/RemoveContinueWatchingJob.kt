package app.home

/**
 * Remove the continue-watching row from the current catalogs list and
 * clear the continue-watching state.
 */
class RemoveContinueWatchingJob(
    private val viewModel: HomeViewModel,
    private val profileId: String,
) {
    suspend operator fun invoke() {
        // A call for another profile leaves the current state untouched.
        if (!viewModel.isSameProfile(profileId)) return
        viewModel._uiState.value = viewModel._uiState.value.copy(
            catalogs = viewModel._uiState.value.catalogs.filter { it.id != "continue_watching" }
        )
        viewModel.artworkLoader.clear()
        viewModel.continueWatchingItems = emptyList()
        // The index is cleared too, so it never points into the emptied list.
        viewModel.currentCwIndex = null
    }
}
