/*
 * Fetches all watched items through TraktWatchedMerger sync callbacks, wrapping the token in
 * AuthRefresh.
 */
package com.zenvaria.tv.data.repository

private suspend fun TraktRepository.fetchWatchedAction(token: String): List<TraktWatchedItem> {
    return TraktWatchedMerger.createSyncCallbacks().fetchAllWatched(AuthRefresh(this, token))
}
