/*
 * Applies a prepared continue-watching row to the view model: it places the row in the UI state,
 * stores the rows and the focused position, and clears the pending selection. It then refreshes
 * artwork after a refresh, or resumes tail loading otherwise.
 */
package app.home

import com.zenvaria.tv.data.model.Category

private class ContinueWatchingUpdate(
    private val viewModel: HomeViewModel,

    private val item: Category,

    private val rows: List<Category>,

    private val position: Int?,

    private val fromRefresh: Boolean,

    private val excludedIds: Set<String>,

    private val profileId: String?
) {
    suspend operator fun invoke() {
        // Returns without changing anything when isSameProfile rejects profileId.
        if (!viewModel.isSameProfile(this.profileId)) return
        val list = viewModel._uiState.value.categories.toMutableList()
        val idx = list.indexOfFirst { rowUi ->
            rowUi.id == "continue_watching"
        }
        // An existing row keeps its position; a missing row is inserted at index 0.
        if (idx >= 0) {
            list[idx] = this.item
        } else {
            list.add(0, this.item)
        }
        viewModel._uiState.value = viewModel._uiState.value.copy(categories = list)
        viewModel.continueWatchingItems = this.rows
        viewModel.focusedIndex = this.position
        viewModel.clearPendingSelection()
        if (this.fromRefresh) {
            viewModel.artworkLoader.refresh()
        } else {
            viewModel.resumeTailLoading(this.rows, this.excludedIds, profileId)
        }
    }
}
