package app.discover

internal suspend fun searchQueryCoroutine(manager: CatalogViewModel, value: String) {
    // Failures from submit are swallowed and never reach the caller.
    runCatching { manager.queryRepository.submit(value) }
}
