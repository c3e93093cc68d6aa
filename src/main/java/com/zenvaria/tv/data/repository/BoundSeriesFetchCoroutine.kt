package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Fetches every bound series concurrently in the given scope and waits for all results.
 */
class BoundSeriesFetchCoroutine(
    private val boundSeriesIds: List<Int>,
    private val owner: StreamCatalogCache,
    private val providerKey: String,
    private val creds: XtreamCredentials,
    private val allowNetwork: Boolean
) {
    /**
     * Results come back in the same order as boundSeriesIds, and an empty list yields an empty
     * list. awaitAll fails if any fetch fails.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        boundSeriesIds.map { sid ->
            scope.async {
                owner.fetchSeriesEntry(providerKey, creds, sid, allowNetwork)
            }
        }.awaitAll()
}
