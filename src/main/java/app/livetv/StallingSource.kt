package app.livetv

import java.io.IOException
import java.io.InterruptedIOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

// Delivers at most 262144 bytes, then blocks until the call is canceled.
internal class StallingSource(
    delegate: Source,
    private val call: okhttp3.internal.connection.RealCall
) : ForwardingSource(delegate) {
    private var bytesRead = 0L
    private var stalled = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        // 262144 bytes is 256 KiB. Past it, every read polls call.isCanceled() every 200 ms and then fails
        // with IOException.
        if (bytesRead >= 262_144L) {
            stalled = true
            while (!call.isCanceled()) {
                try {
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    // Interruption surfaces as an I/O error that stream callers already handle.
                    throw InterruptedIOException("lab stall interrupted")
                }
            }
            throw IOException("lab stall canceled")
        }
        // Caps the request at the bytes left. Example: after 262000 bytes, a request of 8192 reads
        // 144.
        val maxRead = Math.min(byteCount, 262_144L - bytesRead)
        val read = super.read(sink, maxRead)
        // End of stream returns -1 and is not counted.
        if (read > 0) bytesRead += read
        return read
    }
}
