/*
 * Fetches every source of a catalog concurrently, one async job per source, and returns a list
 * with exactly one entry per source in catalog.sources order, holding null where that source
 * failed.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun MediaDetailsRepository.loadParallelCatalog(
        catalog: CatalogConfig,
        sourceBudgets: List<Int>,
        strictNetwork: Boolean,
        sourceErrors: MutableList<Throwable>
    ) =
            coroutineScope {
                catalog.sources
                    .mapIndexed { index, source ->
                        async {
                            runCatching {
                                // The budget is looked up inside runCatching, so a sourceBudgets
                                // list shorter than catalog.sources records an
                                // IndexOutOfBoundsException for that source instead of failing the
                                // whole load.
                                fetchSource(source, sourceBudgets[index], strictNetwork)
                            }
                                .getOrElse { error ->
                                    if (error is CancellationException) throw error
                                    // Cancellation is rethrown just above so the scope can still
                                    // cancel. Every other error is kept for the caller, and this
                                    // source's slot becomes null.
                                    sourceErrors.add(error)
                                    null
                                }
                        }
                    }
                    // Awaited one after another, in source order.
                    .map { it.await() }
            }
