/*
 * Wraps a buffered source so that reads and close run under a shared lock and the tracked call is
 * released at end of stream or on close. A read that throws IOException closes the source before
 * the error is rethrown.
 */
package app.livetv

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class GuardedSource(val lock: Any, val closeAction: TrackedCall, val closed: AtomicBoolean, delegate: BufferedSource) : ForwardingSource(delegate) {
    override fun read(sink: Buffer, byteCount: Long): Long {
        synchronized(lock) {
            return try {
                val read = super.read(sink, byteCount)
                if (read == -1L) {
                    closeAction.release()
                }
                read
            } catch (e: IOException) {
                close()
                throw e
            }
        }
    }

    override fun close() {
        synchronized(lock) {
            // The shared flag lets only the first close reach the delegate and the release.
            if (closed.compareAndSet(false, true)) {
                try {
                    super.close()
                } finally {
                    closeAction.release()
                }
            }
        }
    }
}
