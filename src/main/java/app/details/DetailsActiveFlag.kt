package app.details

/**
 * Whether an action started on the details screen may still write the screen's state: the title it
 * was started for is still the one on screen ([DetailsViewModel.currentId]) and no newer load has
 * started since ([DetailsViewModel.loadGeneration]). MarkWatchedAction checks it after each
 * suspending call, so a screen that moved on never gets a late result.
 */
class DetailsActiveFlag(
    private val viewModel: DetailsViewModel,
    private val titleId: Int,
    private val generation: Long,
) {
    fun isActive(): Boolean = viewModel.currentId == titleId && viewModel.loadGeneration == generation

    companion object {
        /** The flag of what is on screen now. */
        fun of(viewModel: DetailsViewModel): DetailsActiveFlag =
            DetailsActiveFlag(viewModel, viewModel.currentId, viewModel.loadGeneration)
    }
}
