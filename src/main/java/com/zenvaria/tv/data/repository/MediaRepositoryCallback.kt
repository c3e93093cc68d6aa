/*
 * Bundles several MediaDetailsRepository operations into one untyped function object, where kind
 * picks the branch that casts the argument and runs it.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiMediaItem
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaType

private class MediaRepositoryCallback(
    val repository: MediaDetailsRepository,
    // Selects which repository operation this callback performs.
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * A value that does not match the type the chosen kind expects throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val mediaType = (value as CollectionSourceConfig).mediaType
                if (mediaType != null) repository.parseMediaType2(mediaType) else null
            }
            1 -> {
                val part = value as ApiMediaItem
                val id = part.id
                // Only a positive id yields a key, so 5 gives (MOVIE, 5), while 0 or a negative id
                // returns null and caches nothing.
                if (id > 0) {
                    val key = Pair(MediaType.MOVIE, id)
                    // runCatching swallows any mapping or caching failure, so the key is returned
                    // even when nothing was cached.
                    runCatching {
                        val item = toMediaItem(part, MediaType.MOVIE)
                        repository.cacheMediaItem(item)
                        repository.cacheByKey(key, item)
                    }
                    key
                } else {
                    null
                }
            }
            2 -> {
                repository.invalidate(value as String)
                // Returns Unit explicitly so the branch yields a value whatever invalidate
                // returns.
                Unit
            }
            3 -> repository.handleRequest(value as DetailsRequest)
            4 -> repository.enqueueRequest(value as DetailsRequest)
            5 -> repository.valueForTime(value as Long)
            6 -> repository.cancelRequest(value as DetailsRequest)
            7 -> {
                repository.forget(value as String)
                Unit
            }
            else -> {
                val source = value as CollectionSourceConfig
                val tmdbId = source.tmdbId
                if (tmdbId != null) {
                    val key = repository.normalizeMediaTypeKey(source.sourceType)
                    if (key != null) {
                        return Pair(key, tmdbId)
                    }
                }
                null
            }
        }
    }
}
