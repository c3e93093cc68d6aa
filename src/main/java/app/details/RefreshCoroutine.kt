package app.details

internal suspend fun refreshCoroutine(repository: androidx.compose.foundation.lazy.LazyListState) {
    // Any exception from scrollToItem reaches the caller unhandled.
    repository.scrollToItem(0, 0)
}
