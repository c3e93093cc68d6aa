/*
 * Fetches one source's catalog items under the budget at its index; ordinary failures go into
 * sourceErrors and yield an empty list.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CollectionSourceConfig
import java.util.concurrent.CancellationException

private suspend fun CatalogRepository.getCatalogSource(
    source: CollectionSourceConfig,
    sourceBudgets: List<Int>,
    index: Int,
    strictNetwork: Boolean,
    sourceErrors: MutableList<Throwable>
): List<Any?> {
    val sourceResult = runCatching {
        fetchCatalogItems(
            source = source,
            itemLimit = sourceBudgets[index],
            includeNetwork = strictNetwork
        )
    }

    return sourceResult.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        sourceErrors += throwable
        return emptyList()
    }.getOrThrow()
}
