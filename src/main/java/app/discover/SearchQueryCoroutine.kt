package app.discover

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun searchQueryCoroutine(manager: CatalogViewModel, value: String) {
    // Failures from submit, other than cancellation, are swallowed and never reach the caller.
    runCatching { manager.queryRepository.submit(value) }
        .onFailure { if (it is CancellationException) throw it }
}
