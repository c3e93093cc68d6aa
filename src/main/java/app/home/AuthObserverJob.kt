/*
 * Suspends while passing every emission of the app context's data store to a HomeFlowCollector
 * bound to this scope and view model.
 */
package app.home

import app.core.dataStore
import kotlinx.coroutines.CoroutineScope

internal suspend fun AuthObserverJob(
    scope: CoroutineScope,
    viewModel: HomeViewModel
) {
    val widthPx = viewModel.appContext.dataStore.data
    widthPx
        .collect(HomeFlowCollector(scope, viewModel, 7))
}
