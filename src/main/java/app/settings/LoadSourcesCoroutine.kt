/*
 * Resets the screen when a section opens by clearing focus entries and scrolling to the top. For
 * "sources" it also starts a subtitle fetch, and it starts a non-silent search only when no
 * sources exist and none are loading.
 */
package app.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

internal suspend fun loadSourcesCoroutine(
    focusRequester: RequestHolder,
    scrollState: ScrollState,
    section: String,
    viewModel: SettingsViewModel,
    uiState: MutableState<SettingsState>,
) {
    focusRequester.entries.clear()
    // The scroll is skipped when the view is already at the top.
    if (scrollState.value != 0) {
        scrollState.scrollTo(0)
    }
    if (section != "sources") return
    viewModel.startSubtitleFetch()
    if (
        uiState.value.sources.isEmpty() &&
        !uiState.value.isLoadingSources
    ) {
        viewModel.startSourceSearch(
            silent = false,
            force = false,
        )
    }
}
