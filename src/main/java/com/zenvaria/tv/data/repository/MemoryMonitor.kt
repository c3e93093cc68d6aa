/*
 * Adds trimmed to a profile's stored references, loaded into a set so repeats collapse, then
 * writes the encoded list back under the profile's key.
 */
package com.zenvaria.tv.data.repository

import w3.b_2

private class MemoryMonitor(
    private val repository: CatalogRepository3,
    private val profileId: String,
    private val trimmed: String
) {

    suspend fun update(prefs: b_2) {
        val currentRefs = repository.loadProfileRefs(profileId, prefs).toMutableSet()
        currentRefs += trimmed
        prefs.g(repository.profileRefsKey(profileId), repository.encoder
            .encode(currentRefs.toList()))
    }
}
