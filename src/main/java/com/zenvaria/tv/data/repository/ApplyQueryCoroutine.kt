/*
 * Blank text clears the query. Other text is written, cached and announced, then any legacy
 * payload read beforehand is persisted.
 */
package com.zenvaria.tv.data.repository

internal suspend fun AccountSyncStore.applyQueryCoroutine(text: String) {
    if (text.isBlank()) {
        clearQuery()
        return
    }

    val migrated = readLegacyPayload()

    writeFileAtomic(text)
    cacheMemory(text)
    notifyChanged()

    migrated?.let { persistPayload(it) }
}
