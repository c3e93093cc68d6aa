/*
 * Loads a stream through the repository and returns it, or null when loading yields nothing,
 * caching a non-null result with the current time.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

class CachedStreamContinuation(
    private val streamRepository: StreamRepository,
    private val stream: Stream2,
    private val cacheGeneration: Long
) {
    suspend operator fun invoke(): Stream2? {
        val loadStream = streamRepository.loadStream(stream)
        if (loadStream == null) {
            return null
        } else {
            // The result is cached only if the repository generation still equals the value
            // captured at construction; otherwise it is returned but not stored.
            if (cacheGeneration == streamRepository.generation.get()) {
                streamRepository.putCached(StreamRepository.cacheKey(stream), CachedResolvedStream(loadStream, System.currentTimeMillis()))
            }
            return loadStream
        }
    }
}
