package app.details

internal suspend fun refreshCoroutine(repository: b8.a0_2) {
    // Any exception from h reaches the caller unhandled.
    repository.h(0, 0)
}
