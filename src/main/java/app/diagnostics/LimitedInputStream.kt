/*
 * Wraps a buffered stream so that at most limit bytes can be read, counting the bytes actually
 * delivered and recording whether the cap, rather than the source, ended reading.
 */
package app.diagnostics

import java.io.BufferedInputStream
import java.io.InputStream

class LimitedInputStream(
    private val source: BufferedInputStream,
    private val limit: Long,
) : InputStream() {
    private var bytesRead = 0L

    override fun read(): Int {
        if (bytesRead >= limit) {
            // eof marks only that the cap was reached; if the source itself ends, -1 is returned
            // without setting it.
            eof = true
            return -1
        }
        val value = source.read()
        if (value >= 0) {
            bytesRead++
        }
        return value
    }

    override fun read(buffer: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        if (bytesRead >= limit) {
            eof = true
            return -1
        }
        // The request is clipped to what remains: with limit 100, 90 already read and len 64, at
        // most 10 bytes are requested.
        val toRead = minOf(len.toLong(), limit - bytesRead).toInt()
        val read = source.read(buffer, off, toRead)
        if (read > 0) {
            bytesRead += read
        }
        return read
    }

    fun bytesRead(): Long = bytesRead

    val isEof: Boolean get() = eof

    private var eof = false
}
