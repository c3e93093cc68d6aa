/*
 * Wraps a Source so that reading more than limit bytes fails with IOException, and hands every
 * read failure to the callback before rethrowing it.
 */
package app.dns

import com.zenvaria.tv.data.repository.MultiStepCallback
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.IOException

internal class SizeLimitedSource(
    delegate: Source,
    private val limit: Long,
    private val callback: MultiStepCallback,
) : ForwardingSource(delegate) {
    private var bytesRead = 0L
    private var limitExceeded = false

    override fun read(sink: Buffer, byteCount: Long): Long =
        try {
            if (limitExceeded) throw IOException("Compressed API response exceeded the size limit")
            // At most one byte past the remaining allowance is requested, so an oversized body is
            // caught without reading much beyond it; with limit 100 and 95 bytes read, at most 6
            // are asked for.
            val read = super.read(sink, byteCount.coerceAtMost(limit - bytesRead + 1))
            if (read > 0) {
                bytesRead += read
                if (bytesRead > limit) {
                    // The flag makes every later read fail at once.
                    limitExceeded = true
                    throw IOException("Compressed API response exceeded the size limit")
                }
            }
            read
        } catch (error: IOException) {
            callback.onError(error)
            throw error
        }
}
