/*
 * For the current profile only, with a blank id meaning "default", this clears the
 * continue-watching data and publishes empty categories. If the UI still lists
 * "continue_watching", it drops that row, resets rows, stamps the fetch time and publishes.
 */
package app.home

import android.os.SystemClock

suspend fun HomeViewModel.profileSwitchClear(profileId: String) {
    val currentProfileId = settingsRepository.currentProfileId()
    // A blank profile id stands for the default profile.
    if ((if (profileId.isBlank()) "default" else profileId) != (if (currentProfileId.isBlank()) "default" else currentProfileId)) {
        return
    }

    artworkLoader.cancel()
    continueWatchingItems = emptyList()

    focusedIndex = null

    publishCategories(profileId, emptyList())

    val categories = _uiState.value.categories
    if (categories.none { it.id == "continue_watching" }) {
        return
    }

    _uiState.value = _uiState.value.copy(
        categories = categories.filter { it.id != "continue_watching" }
    )
    rows = emptyList()

    lastFetchTime = SystemClock.elapsedRealtime()
    // Any exception from `publish` is discarded.
    runCatching {
        apiClient.publish()
    }
}
