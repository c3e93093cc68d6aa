/*
 * Checks the availability of every catalog item that is not already confirmed. It starts one
 * ItemAvailabilityCheck per item concurrently in the caller's coroutine scope and waits for all of
 * them.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class FilterUnconfirmedAsync(
    private val sourceItems: CatalogAvailabilityFilterResult,
    private val confirmedItems: HashSet<MediaItem>,
    private val catalogRepository2: CatalogRepository2,
    private val requirement: WesternCatalogAvailabilityRequirement
) {
    suspend fun CoroutineScope.filterUnconfirmed(): List<Any?> {
        // Membership uses MediaItem equality and hashing because confirmedItems is a HashSet; if
        // nothing is left, no checks are started.
        val unconfirmed = sourceItems.getItems().filterNot { it in confirmedItems }
        return wf.o_2.N(
            unconfirmed
                .map { item ->
                    async {
                        ItemAvailabilityCheck(catalogRepository2, item, requirement)
                            .run()
                    }
                }
                .awaitAll()
        )
    }
}
