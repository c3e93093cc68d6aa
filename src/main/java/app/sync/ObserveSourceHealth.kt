/*
 * Collects the repository's health flow and commits a copy of the current UI state carrying each
 * emitted registry. It suspends for as long as the flow emits. Each update reads uiState.value
 * afresh, so it builds on earlier commits.
 */
package app.sync

private suspend fun observeSourceHealth(repository: TvViewModel) {
    repository.iptvRepository.healthFlow().collect { registry ->
        repository.commitState(
            TvUiState.copy(
                repository.uiState.value,
                false,
                null,
                null,
                0,
                null,
                null,
                null,
                registry,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                0,
                2097131
            )
        )
    }
}
