package com.zenvaria.tv.data.repository

/**
 * Runs [write] for [json] only while [generation] is still the cache's current
 * one, ignoring its failure, then drops the pending write for [writeKey].
 */
private fun ProviderCache.cacheWrite(
    generation: Int,
    writeKey: String,
    json: String,
    write: (String) -> Unit,
) {
    // A write from an older disk generation is skipped.
    if (generation == diskGeneration) {
        runCatching { write(json) }
    }
    // Removed only while the key still maps to this json, so a newer pending write stays.
    pendingDiskWrites.remove(writeKey, json)
}
