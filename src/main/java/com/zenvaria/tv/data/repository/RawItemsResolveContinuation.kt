/*
 * Resolves catalog items concurrently with at most four resolveItem calls at once, keeping input
 * order and dropping items that resolve to null.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

private suspend fun LauncherRepository.resolveRawItems(rawItems: List<CatalogItem>): List<CatalogItem> = coroutineScope {
        val selections = Semaphore(4)
        rawItems.map { item -> async { selections.withPermit { resolveItem(item) } } }.mapNotNull { it.await() }
    }
