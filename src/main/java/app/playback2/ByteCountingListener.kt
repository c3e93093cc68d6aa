/*
 * Tracks network activity for playback through a media3 TransferListener. Only byte-transfer
 * callbacks update the two shared counters; the other lifecycle callbacks leave them alone.
 */
package app.playback2

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong

/**
 * Transfer listener that records the time of the last network transfer
 * and accumulates the number of bytes transferred over the network.
 */
class ByteCountingListener(val lastActivityTime: AtomicLong, val totalBytes: AtomicLong) : androidx.media3.datasource.TransferListener {

    override fun onBytesTransferred(source: androidx.media3.datasource.DataSource, dataSpec: androidx.media3.datasource.DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        // Cache or local reads and zero-byte callbacks are ignored. The timestamp comes from
        // elapsedRealtime, which is monotonic and not affected by wall-clock changes.
        if (isNetwork && bytesTransferred > 0) {
            lastActivityTime.set(SystemClock.elapsedRealtime())
            // Both counters are atomics, so loader threads can update them while other threads
            // read them.
            totalBytes.addAndGet(bytesTransferred.toLong())
        }
    }

    override fun onTransferInitializing(source: androidx.media3.datasource.DataSource, dataSpec: androidx.media3.datasource.DataSpec, isNetwork: Boolean) {
    }

    override fun onTransferStart(source: androidx.media3.datasource.DataSource, dataSpec: androidx.media3.datasource.DataSpec, isNetwork: Boolean) {
    }

    override fun onTransferEnd(source: androidx.media3.datasource.DataSource, dataSpec: androidx.media3.datasource.DataSpec, isNetwork: Boolean) {
    }
}
