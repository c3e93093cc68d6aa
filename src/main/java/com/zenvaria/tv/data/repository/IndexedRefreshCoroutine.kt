/*
 * Runs one indexed refresh of the IPTV repository for a given generation.
 */
package com.zenvaria.tv.data.repository

internal class IndexedRefreshCoroutine(
    private val repo: IptvRepository
) {
    suspend fun run(generation: Int): Boolean = repo.refreshIndexedAt(generation)
}
