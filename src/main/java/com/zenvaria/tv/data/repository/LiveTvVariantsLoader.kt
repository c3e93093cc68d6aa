/*
 * Loads the stored variants from the watchlist repository and turns each into a navigation
 * variant, as a suspend function object.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class LiveTvVariantsLoader(
    private val repository: WatchlistRepository
) : suspend (CoroutineScope) -> List<LiveTvNavigationVariant> {

    override suspend operator fun invoke(scope: CoroutineScope): List<LiveTvNavigationVariant> {
        // map keeps the stored order and gives exactly one navigation variant per stored record.
        return repository.loadStoredVariants().map { repository.toNavigationVariant(it) }
    }
}
