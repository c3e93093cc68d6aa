/*
 * Feeds every repository change event to a HomeChangeCollector for the view model.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectRepositoryEffect(viewModel: HomeViewModel) {
    viewModel.repository.observeChanges().collect(HomeChangeCollector(viewModel, 2))
}
