/*
 * When focusOnCollection is true, this watches a snapshot built from the host, keyboard controller
 * and focus requester, skips repeated equal values, and runs a HomeRowFocusJob for each new value,
 * with collectLatest cancelling any previous run; when false, it returns at once.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.home.effects.SnapshotSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun CoroutineScope.reloadRowsSuspend(
    focusOnCollection: Boolean,
    host: TvCollectionsHost?,
    keyboardController: MutableState<*>,
    focusRequester: MutableState<*>,
    viewModel: HomeViewModel
) {
    if (focusOnCollection) {
        snapshotFlow(SnapshotSource(host, keyboardController, focusRequester, 2))
            .distinctUntilChanged()
            .collectLatest(HomeRowFocusJob(host, viewModel, keyboardController))
    }
}
