/*
 * Reads small byte ranges of a remote stream through the repository and keeps each successful
 * response in memory, so later reads that fall inside one need no new request. readHeader parses a
 * box header from the bytes at an offset. readBytes serves from that cache or fetches at least
 * 4096 bytes. fetchChunk allows at most six fetches per reader.
 */
package com.zenvaria.tv.data.repository

import kotlin.math.max
import kotlin.math.min

internal class ChunkReader(
    fetcher: ReadBridge,
) {
    private val fetcher: RepositoryMarkerTwo = fetcher
    /**
     * Responses in fetch order; only 2xx responses whose offset equals the requested one are
     * added.
     */
    private val chunks = ArrayList<ByteRangeResponse>()
    var requests = 0
        private set

    suspend fun readHeader(offset: Long): ChunkHeader? {
        // A header is a 32-bit size and a four-character type, optionally followed by a 64-bit
        // size at byte 8.
        val bytes = readBytes(offset, 16) ?: return null
        if (bytes.size < 8) return null
        val boxType = MediaProbe.readFourCc(4, bytes)
        if (boxType.any { char -> char.code !in 32..126 }) return null
        val size32 = MediaProbe.readUInt32(bytes, 0)
        return when {
            // Size 1 means the 64-bit size follows; with fewer than 16 bytes this falls through to
            // the size32 < 8 branch and yields null.
            size32 == 1L && bytes.size >= 16 -> {
                ChunkHeader(16, offset, MediaProbe.readUInt64(bytes, 8), boxType)
            }

            size32 == 0L -> ChunkHeader(8, offset, 0L, boxType)
            size32 < 8 -> null
            else -> ChunkHeader(8, offset, size32, boxType)
        }
    }

    suspend fun readBytes(offset: Long, length: Int): ByteArray? {
        if (length <= 0) return null
        cachedBytes(length, offset)?.let { bytes -> return bytes }
        // Fetching at least 4096 bytes lets nearby reads share one request, e.g. readBytes(100,
        // 16) then readBytes(200, 8).
        val response = fetchChunk(offset, max(length, 4096))
        if (
        response != null && response.status in 200..299
        ) {
            val returnedChunk = response
            if (returnedChunk.offset == offset) {
                // A short response still succeeds: asking for 16 and getting 10 bytes returns
                // those 10, but fewer than 8 returns null.
                return cachedBytes(min(length, returnedChunk.bytes.size), offset)
                    ?.takeIf { cachedChunk ->
                        cachedChunk.size >= min(
                            length,
                            8
                        )
                    }
            }
        }
        return null
    }

    fun cachedBytes(length: Int, offset: Long): ByteArray? {
        for (chunk in chunks) {
            val relative = offset - chunk.offset
            // Only a chunk holding the whole range matches; a range spanning two chunks misses.
            if (relative < 0 || relative + length > chunk.bytes.size) continue
            return chunk.bytes.copyOfRange(relative.toInt(), (relative + length).toInt())
        }
        return null
    }

    suspend fun fetchChunk(offset: Long, size: Int): ByteRangeResponse? {
        if (requests >= 6 || offset < 0L) return null
        // Counted before the call, so fetches that return null also use up the six.
        requests++
        // The fetcher is always the repository's read bridge.
        val bridge = fetcher as ReadBridge
        val response = com.zenvaria.tv.data.repository.StreamRepository.readChunk(
            outer = bridge.repository,
            attempt = bridge.attempt,
            offset = offset,
            length = size,
        ) ?: return null
        if (
        response.status in 200..299 && response.offset == offset
        ) {
            chunks.add(response)
        }
        return response
    }

}
