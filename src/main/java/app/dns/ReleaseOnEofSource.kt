package app.dns

import okhttp3.Call
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Releases [call] from [tracker] at end of stream, on close, or on a read failure
 * (which also cancels the call).
 */
internal class ReleaseOnEofSource(
    private val tracker: CallTracker,
    private val call: Call,
    delegate: Source
) : ForwardingSource(delegate) {

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            // This check runs before every read, so canceling the tracker stops the stream.
            tracker.throwIfCanceled()
            val lido = super.read(sink, byteCount)
            // releaseCall can run twice for one call, at end of stream and again in close.
            if (lido == -1L) {
                tracker.releaseCall(call)
            }
            return lido
        } catch (t: Throwable) {
            // The call is canceled before release, then the original error is rethrown.
            call.cancel()
            tracker.releaseCall(call)
            throw t
        }
    }

    override fun close() {
        try {
            super.close()
        } finally {
            // Release still happens if the delegate's close throws.
            tracker.releaseCall(call)
        }
    }
}
