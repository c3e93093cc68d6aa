package com.zenvaria.tv.data.repository

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * One ranged read of a stream for the media probe: StreamRepository's readChunk, which
 * ChunkReader.fetchChunk calls in its static (synthetic accessor) form
 * `StreamRepository.readChunk(outer = repository, attempt = ..., offset, length)` with the
 * repository and attempt a ReadBridge carries. Written as an extension of the companion, so
 * StreamRepository.kt stays as it is.
 *
 * What the callers show: the attempt holds the resolved URL and the headers the probe may send
 * (ResolveStreamCoroutine drops every "Range" header from them: the reader sets its own), the
 * deadline (startedAt + timeout) and `firstAnswerMs`, -1 until a first answer time is recorded
 * (ResolveStreamCoroutine reports it as "resp=...ms"); the result is a ByteRangeResponse (HTTP
 * status, Content-Type, offset of the first byte returned, the bytes, total size if known), and
 * ChunkReader caches it only for a 2xx status starting at the asked offset, so a server that
 * ignores the range (200, whole body from byte 0) gives offset 0.
 *
 * Null: the deadline has passed, or the request failed (I/O error or timeout).
 * Guess: at most [length] bytes are read from the body; the call timeout is the time left to the
 * deadline. Not written: setting `attempt.refusal` (when it is set is shown nowhere).
 */
internal suspend fun StreamRepository.Companion.readChunk(
    outer: StreamRepository,
    attempt: StreamAttempt,
    offset: Long,
    length: Int,
): ByteRangeResponse? = withContext(Dispatchers.IO) {
    val left = attempt.deadline - System.currentTimeMillis()
    if (left <= 0L || length <= 0) return@withContext null
    val builder = Request.Builder().url(attempt.url)
    for ((key, value) in attempt.headers) builder.header(key, value)
    builder.header("Range", "bytes=$offset-${offset + length - 1}")
    val call = outer.httpClient.newCall(builder.build())
    call.timeout().timeout(left, TimeUnit.MILLISECONDS)
    try {
        call.execute().use { response ->
            if (attempt.firstAnswerMs < 0L) attempt.firstAnswerMs = System.currentTimeMillis() - attempt.startedAt
            val bytes = response.body?.byteStream()?.use { input ->
                val buffer = ByteArray(length)
                var filled = 0
                while (filled < length) {
                    val read = input.read(buffer, filled, length - filled)
                    if (read < 0) break
                    filled += read
                }
                buffer.copyOf(filled)
            } ?: ByteArray(0)
            // "bytes 100-199/5000": start 100, total 5000; a 200 answer starts at 0.
            val range = response.header("Content-Range")?.substringAfter("bytes ", "")
            val start = if (response.code == 206) range?.substringBefore('-')?.trim()?.toLongOrNull() ?: offset else 0L
            val total = range?.substringAfterLast('/', "")?.trim()?.toLongOrNull()
                ?: response.header("Content-Length")?.trim()?.toLongOrNull()?.takeIf { response.code == 200 }
            ByteRangeResponse(response.code, response.header("Content-Type"), start, bytes, total)
        }
    } catch (e: IOException) {
        null
    }
}
