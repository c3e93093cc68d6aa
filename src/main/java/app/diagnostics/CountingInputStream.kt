/*
 * Wraps a stream and adds up the bytes each read call actually delivers, leaving the total
 * unchanged at end of stream.
 */
package app.diagnostics

import java.io.FilterInputStream
import java.io.InputStream

/** InputStream wrapper that counts the bytes read through it. */
internal class CountingInputStream(stream: InputStream) : FilterInputStream(stream) {
    var bytesRead: Long = 0L

    override fun read(): Int {
        val value = super.read()
        if (value >= 0) bytesRead += 1
        return value
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val count = super.read(buffer, offset, length)
        // A -1 end-of-stream result or a zero-length read adds nothing.
        if (count > 0) bytesRead += count
        return count
    }
}
