package app.discover

import kotlinx.coroutines.delay

internal suspend fun delayedSearchCoroutine(autoResetJob: CatalogViewModel) {
    // If cancelled during this delay, no search runs.
    delay(450)
    // Queries shorter than two characters never search.
    if (autoResetJob.uiState.value.query.length >= 2) {
        autoResetJob.runSearch()
    }
}
