/*
 * After 450 ms, searches only if the current query has two or more characters.
 */
package app.discover

import kotlinx.coroutines.delay

internal suspend fun delayedSearchCoroutine(viewModel: CatalogViewModel) {
    delay(450)
    if (viewModel.uiState.value.query.length >= 2) {
        viewModel.runSearch()
    }
}
