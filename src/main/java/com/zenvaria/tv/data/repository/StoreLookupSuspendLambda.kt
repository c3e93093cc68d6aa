/*
 * Loads the cache envelope for one reference from the persistent store, or null.
 */
package com.zenvaria.tv.data.repository

private class StoreLookupSuspendLambda(
    private val store: PersistentCache,
    private val safeRef: String
) {
    suspend fun run(): CacheEnvelope? {
        return store.load(safeRef)
    }
}
