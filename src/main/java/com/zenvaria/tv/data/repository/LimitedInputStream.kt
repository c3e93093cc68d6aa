/*
 * Wraps an input stream and counts the bytes that pass through it, throwing
 * XtreamImportLimitException as soon as the running total exceeds 134217728 bytes.
 */
package com.zenvaria.tv.data.repository

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

internal class LimitedInputStream(source: InputStream) : FilterInputStream(source) {
    private var bytesRead = 0L
    private val maxBytes = 134217728L

    @Throws(IOException::class)
    override fun read(): kotlin.Int {
        val byteValue = super.read()
        if (byteValue >= 0) {
            val total = this.bytesRead + 1
            this.bytesRead = total
            if (total > this.maxBytes) throw XtreamImportLimitException()
        }
        return byteValue
    }

    @Throws(IOException::class)
    override fun read(buffer: kotlin.ByteArray, offset: kotlin.Int, length: kotlin.Int): kotlin.Int {
        // A zero-length request returns 0 without touching the stream, as the InputStream contract
        // allows.
        if (length == 0) return 0
        // Request at most one byte past the limit so an overrun is still detected.
        var bytesReadCount = super.read(
            buffer,
            offset,
            (this.maxBytes - this.bytesRead + 1).coerceIn(1L, length.toLong()).toInt()
        )
        if (bytesReadCount > 0) {
            // For example, with 10 bytes left and a 100-byte request, 11 are asked for; if all 11
            // arrive, the total is one past the limit and the read throws.
            val total = this.bytesRead + bytesReadCount
            this.bytesRead = total
            if (total > this.maxBytes) throw XtreamImportLimitException()
        }
        return bytesReadCount
    }
}
