/*
 * Writes a value to the disk cache, discarding any failure.
 */
package com.zenvaria.tv.data.repository

private suspend fun CatalogRepository.storeResolvedValue(kind: CacheKind, key: String, value: Any?) {
    runCatching {
        detailsDisk.put(kind, key, value)
    }
}
