/*
 * Holds one process-wide Media3 disk cache, created lazily under double-checked locking, and an
 * optional downloader whose stop can be awaited. Cancellation while stopping is rethrown, but
 * other failures are swallowed.
 */
package app.playback2

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import kotlinx.coroutines.CancellationException

object PlaybackCacheHolder {
    @Volatile
    var cache: SimpleCache? = null

    @Volatile
    var downloader: PlaybackProgressUpdater? = null

    fun getPlaybackCache(appContext: Context): SimpleCache {
        // The fast path reads the volatile field without locking. The second check inside
        // synchronized keeps two threads from opening SimpleCache on the same directory, which
        // SimpleCache does not allow.
        val existing = cache
        if (existing != null) return existing

        synchronized(this) {
            val current = cache
            if (current != null) return current

            val dir = File(appContext.applicationContext.cacheDir, "media3_playback_cache")

            dir.mkdirs()

            return SimpleCache(
                dir,
                LeastRecentlyUsedCacheEvictor(256L * 1024 * 1024),
                StandaloneDatabaseProvider(appContext.applicationContext)
            ).also { cache = it }
        }
    }

    suspend fun awaitDownloadStop() {
        val activeDownloader = downloader ?: return
        try {
            activeDownloader.stop()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Failures while stopping are ignored
        }
    }
}
