/*
 * Listens for (userId, tag) pairs from a flow and refreshes the watchlist only when the tag is
 * "watchlist" and the user is the current session user.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

class WatchlistChangeCollector(
    private val repository: WatchlistRepository
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        val userId = value.first
        val shouldRefresh = value.second == "watchlist"
        if (shouldRefresh && userId == repository.userSession.getCurrentUserId()) {
            repository.refreshWatchlist(userId)
        }
    }
}
