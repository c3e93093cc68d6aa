/*
 * Restores focus when the collections route is entered. After a 300 ms wait, and only if the
 * lifecycle is at least STARTED, it either focuses the active section's loading placeholder or
 * scrolls the active grid back to a remembered item. Until autoFocusEnabled is set, it only tries
 * the placeholder and sets the flag after a successful request, so first and later entries take
 * different paths. Later entries clamp the remembered index to the loaded items before scrolling.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay

internal suspend fun CollectionsEditorialRouteEntry(
    lifecycleOwner: LifecycleOwner,
    viewModel: CollectionsViewModel,
    moviesListState: androidx.compose.foundation.lazy.grid.LazyGridState,
    showsListState: androidx.compose.foundation.lazy.grid.LazyGridState,
    requestFocus: Boolean,
    focusController: InputModeManager,
    autoFocusEnabled: MutableState<Boolean>,
    sectionFlow: MutableState<CollectionCategory>,
    moviesLoading: MutableState<Boolean>,
    showsLoading: MutableState<Boolean>,
    moviesLoadingAction: FocusRequester,
    showsLoadingAction: FocusRequester,
    moviesPageIndex: MutableState<Int>,
    showsPageIndex: MutableState<Int>,
    selectedPageIndex: MutableState<Int>,
) {
    // If the screen drops below STARTED during this 300 ms wait, nothing is focused or scrolled.
    delay(300)
    if (lifecycleOwner.lifecycle.currentState < Lifecycle.State.STARTED) return
    if (!autoFocusEnabled.value) {
        val focusReady = when (sectionFlow.value) {
            CollectionCategory.MOVIES -> moviesLoading.value
            CollectionCategory.SERIES -> showsLoading.value
        }
        val focusResult = if (focusReady) {
            // requestFocus throws when the requester is not attached; runCatching turns that into
            // a failure, so autoFocusEnabled stays false and a later entry tries again.
            runCatching {
                when (sectionFlow.value) {
                    CollectionCategory.MOVIES -> moviesLoadingAction.requestFocus()
                    CollectionCategory.SERIES -> showsLoadingAction.requestFocus()
                }
            }
        } else null
        if (focusResult?.isSuccess == true) autoFocusEnabled.value = true
        return
    }
    var selected = when (sectionFlow.value) {
        CollectionCategory.MOVIES -> moviesPageIndex.value
        CollectionCategory.SERIES -> showsPageIndex.value
    }
    val uiState = viewModel.uiState.value
    val available = if (sectionFlow.value == CollectionCategory.MOVIES) uiState.movies else uiState.shows
    val hasMore = if (sectionFlow.value == CollectionCategory.MOVIES) uiState.hasMoreMovies else uiState.hasMoreShows
    // Example: remembered 7 with 5 loaded items gives 4; 7 with no items but more pages to load
    // stays 7; no items and nothing more gives -1; a negative index stays -1.
    if (selected >= 0) {
        if (available.isNotEmpty()) {
            selected = selected.coerceAtMost(available.lastIndex)
        } else if (!hasMore) {
            selected = -1
        }
    } else {
        selected = -1
    }
    // With no usable index, focus goes to the loading placeholder, but only when that section's
    // loading flag is set.
    if (selected < 0) {
        runCatching {
            when (sectionFlow.value) {
                CollectionCategory.MOVIES -> if (moviesLoading.value) moviesLoadingAction.requestFocus()
                CollectionCategory.SERIES -> if (showsLoading.value) showsLoadingAction.requestFocus()
            }
        }
        return
    }
    val activeListState = when (sectionFlow.value) {
        CollectionCategory.MOVIES -> moviesListState
        CollectionCategory.SERIES -> showsListState
    }
    // The grid index is offset by two, so remembered item 4 scrolls to grid position 6; a failed
    // scroll is ignored.
    runCatching { activeListState.scrollToItem(selected + 2) }
    // The scroll above always happens; the input mode switch and the selectedPageIndex update
    // happen only when requestFocus is true.
    if (requestFocus) {
        // Leave touch mode so the restored item can show keyboard focus
        if (focusController.inputMode == InputMode.Touch) {
            focusController.requestInputMode(InputMode.Keyboard)
        }
        selectedPageIndex.value = selected
    }
}
