/*
 * Hands each emission of searchRepository.observeChanges() to a HomeFlowCollector, suspending
 * while collection runs.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

internal suspend fun HomeViewModel.fetchCollections(scope: CoroutineScope) {
        val mediaItemFlow = searchRepository.observeChanges()
        mediaItemFlow.collect(HomeFlowCollector(this, scope, 9))
    }
