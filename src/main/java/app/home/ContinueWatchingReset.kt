package app.home

/**
 * Empties the items of the category with this id and resets the loaded count to match.
 */
private fun continueWatchingReset(
    homeViewModel: HomeViewModel,
    bounds: CategoryPaginationState,
    key: String
) {
    val current = homeViewModel.uiState.value
    val updated = current.categories.map { category ->
        if (category.id == key) category.copy(items = emptyList()) else category
    }
    homeViewModel.uiState.value = current.copy(categories = updated)
    bounds.loadedCount = 0
}
