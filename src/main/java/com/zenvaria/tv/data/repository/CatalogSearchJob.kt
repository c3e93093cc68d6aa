/*
 * Runs a remote and a cached catalog search on the trimmed query and keeps the first item for each
 * lowercase id. It ranks the items through a comparator chain built on a query score and returns
 * at most 24. Either search may fail without failing the whole job.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogItem
import wg.a0_2

/**
 * Searches catalogs remotely and locally, then merges, de-duplicates and ranks the results.
 */
class CatalogSearchJob(
    private val query: String,
    private val store: LiveTvHealthStore,
) : suspend (a0_2) -> Result<List<CatalogItem>> {
    override suspend fun invoke(scope: a0_2): Result<List<CatalogItem>> {
        val q = query.trim()
        // Queries shorter than two characters after trimming succeed with an empty list and never
        // reach the store.
        if (q.length < 2) return Result.success(emptyList())
        val remoteResult = runCatching { store.searchRemote(q) }
        val cachedResult = runCatching { store.searchCached(q) }
        val remote = if (remoteResult.isSuccess) remoteResult.getOrDefault(emptyList()) else null
        val cached = if (cachedResult.isSuccess) cachedResult.getOrDefault(emptyList()) else null
        // Remote items come first, so when ids collide ignoring case, the remote copy is kept.
        val merged = remote.orEmpty() + cached.orEmpty()
        val seen = HashSet<String>()
        return merged.filter { item ->
            seen.add(item.id.lowercase())
        }.sortedWith(
            CatalogResultComparator(
                CatalogQueryComparator(CatalogScoreComparator(CatalogQueryScore(store, q)), store, q),
            ),
        ).take(24).let { result ->
            if (result.isEmpty() && remoteResult.isFailure && cachedResult.isFailure) {
                Result.failure(
                    remoteResult.exceptionOrNull()
                        ?: cachedResult.exceptionOrNull()
                        ?: IllegalStateException("Falha ao buscar catálogos"),
                )
            } else {
                Result.success(result)
            }
        }
    }
}
