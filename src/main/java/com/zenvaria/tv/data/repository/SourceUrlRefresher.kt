package com.zenvaria.tv.data.repository

/**
 * Forwards the string held in a pair's first value to [IptvRepository.loadSource].
 */
private class SourceUrlRefresher(
    private val repository: IptvRepository
) {
    suspend fun refresh(change: Pair<*, *>) {
        // This throws when first is null or not a String, before loadSource runs.
        val newUrl = change.first as String
        repository.loadSource(newUrl)
    }
}
