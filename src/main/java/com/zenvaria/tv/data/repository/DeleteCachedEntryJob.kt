/*
 * Deletes the disk file for a cache kind and key, swallowing any exception the lookup or delete
 * throws.
 */
package com.zenvaria.tv.data.repository

private fun MediaCacheRepository.deleteCachedEntry(kind: CacheKind, key: String) {
    runCatching { detailsDisk.fileFor(kind, key).delete() }
}
