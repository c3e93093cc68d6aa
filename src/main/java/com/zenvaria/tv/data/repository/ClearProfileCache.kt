/*
 * Deletes cached profile data from the stream repository's profile cache store, either all of it
 * or one profile's directory.
 */
package com.zenvaria.tv.data.repository

class ClearProfileCache(
    private val allProfiles: Boolean,
    private val streamRepository: StreamRepository,
    private val safeProfileId: String,
) {
    suspend fun run() {
        // The whole-store clear is not wrapped, so its exceptions reach the caller. A missing
        // directory for the profile id is skipped without error.
        if (allProfiles) {
            streamRepository.profileCacheStore.clear()
        } else {
            // Failures while deleting a single profile's directory are ignored.
            streamRepository
                .profileCacheStore
                .runCatching {
                    directoryFor(safeProfileId)?.deleteRecursively()
                }
        }
    }
}
