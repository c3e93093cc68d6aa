/*
 * Tracks network download activity for media segments. Each network callback that carries bytes
 * stamps the shared activity clock and adds to the shared byte total. Playlist fetches are
 * skipped. The caller owns both AtomicLongs, so it can read progress from any thread. The other
 * three transfer callbacks do nothing.
 */
package app.livetv

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong

class ByteCountingTransferListener(
    val lastActivityMs: AtomicLong,
    val bytesLoaded: AtomicLong,
) : androidx.media3.datasource.TransferListener {
    override fun onBytesTransferred(source: androidx.media3.datasource.DataSource, dataSpec: androidx.media3.datasource.DataSpec, isNetwork: Boolean, bytes: Int) {
        // Cache reads (isNetwork false) and zero-byte callbacks are ignored, so only real network
        // data moves the counters.
        if (!isNetwork || bytes <= 0) return
        val path = dataSpec.uri.path ?: ""
        // Playlist refreshes are not counted as media progress.
        if (path.endsWith(".m3u8", ignoreCase = true)) {
            return
        }
        // elapsedRealtime is monotonic since boot, so the stamp is unaffected by wall-clock
        // changes.
        lastActivityMs.set(SystemClock.elapsedRealtime())
        bytesLoaded.addAndGet(bytes.toLong())
    }

    override fun onTransferInitializing(
        source: androidx.media3.datasource.DataSource,
        dataSpec: androidx.media3.datasource.DataSpec,
        isNetwork: Boolean,
    ) = Unit

    override fun onTransferStart(
        source: androidx.media3.datasource.DataSource,
        dataSpec: androidx.media3.datasource.DataSpec,
        isNetwork: Boolean,
    ) = Unit

    override fun onTransferEnd(
        source: androidx.media3.datasource.DataSource,
        dataSpec: androidx.media3.datasource.DataSpec,
        isNetwork: Boolean,
    ) = Unit
}
