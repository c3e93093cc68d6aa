/*
 * Adapts IptvRepository operations to one function of a single argument, choosing by kind; any
 * kind other than 0, 1 or 2 falls through to building a record key.
 */
package com.zenvaria.tv.data.repository

import java.io.Reader
import payload.CatalogPayload

/**
 * Mapping functions used by [IptvRepository], selected by [kind].
 */
class CatalogMapper(val repository: IptvRepository, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val repository = this.repository
        return when (kind) {
            // Kind 0 expects a map entry and maps only its value; the entry's key is dropped.
            0 -> repository.toCatalogItem((value as Map.Entry<*, *>).value as CatalogPayload)
            1 -> {
                val playlistId = value as String
                val job = repository.findPlaylistJob(playlistId, false)
                // Only a job that is still active is returned.
                if (job == null || !job.isActive) null else job
            }
            2 -> {
                val reader = value as Reader
                repository.gson.fromJson(reader, PlaylistSnapshot::class.java)
            }
            else -> {
                val record = value as KeyedRecord
                val key = IptvRepository.originKey(record.origin)
                val scopeKey = IptvRepository.scopeKey(repository.originScope(record.origin))
                // A null scope key still leaves the separator, so origin key "a" with no scope
                // gives "a@".
                key + "@" + (scopeKey ?: "")
            }
        }
    }
}
