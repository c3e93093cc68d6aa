/*
 * Looks up availability for each distinct reference concurrently, capped by a shared semaphore,
 * and returns a map holding only the references that produced a result.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

internal suspend fun kotlinx.coroutines.CoroutineScope.matchRefs(
    refs: kotlin.collections.List<kotlin.Pair<kotlin.String, com.zenvaria.tv.data.model.MediaType>>,
    mediaRepository: com.zenvaria.tv.data.repository.CatalogRepository2,
    seed: kotlin.collections.Map<kotlin.Pair<kotlin.String, com.zenvaria.tv.data.model.MediaType>, com.zenvaria.tv.data.repository.CollectionAvailability>,
): kotlin.collections.Map<kotlin.Pair<kotlin.String, com.zenvaria.tv.data.model.MediaType>, com.zenvaria.tv.data.repository.CollectionAvailability> {
    if (refs.isEmpty()) return kotlin.collections.emptyMap()
    // At most six lookups run at the same time.
    val semaphore = Semaphore(6)
    // Duplicates are removed so each reference is fetched once; results are then awaited in list
    // order.
    return refs.distinct().map { ref ->
        async(block = ReferenceLookupCoroutine(semaphore, mediaRepository, ref, seed))
    }.mapNotNull { deferred ->
        val (ref, availability) = deferred.await()
        // A null availability leaves the reference out of the map.
        availability?.let { Pair(ref, it) }
    }
        .toMap()
}
