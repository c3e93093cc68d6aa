/*
 * Clears the EnvelopeConfig entry stored under the given cache key.
 */
package app.playback3

import android.content.Context

class ClearCacheAction(private val context: Context, private val cacheKey: String) {
    suspend fun run() {
        EnvelopeConfig.clear(this.context, this.cacheKey)
    }
}
