/*
 * Empties the items of the category whose id equals key in uiState, and sets its pagination loaded
 * count back to zero.
 */
package app.home

private fun continueWatchingReset(
    homeViewModel: HomeViewModel,
    paginationState: CategoryPaginationState,
    key: String
) {
    val current = homeViewModel.uiState.value
    val updated = current.categories.map { category ->
        if (category.id == key) category.copy(items = emptyList()) else category
    }
    homeViewModel.uiState.value = current.copy(categories = updated)
    paginationState.loadedCount = 0
}
