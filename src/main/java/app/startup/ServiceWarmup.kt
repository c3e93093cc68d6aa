/*
 * Suspends until the quaternary playback cache instance reports that its download has stopped.
 */
package app.startup

import app.playback2.PlaybackCacheHolder

internal class ServiceWarmup {
    suspend operator fun invoke() {
        PlaybackCacheHolder.quaternaryInstance.awaitDownloadStop()
    }
}
