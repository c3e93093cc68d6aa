/*
 * Calls CacheLoader.reset for the given playback context, handing it a new LambdaDispatcher built
 * with 27 as the handler.
 */
package app.livetv

import app.cache.CacheLoader
import app.dns.LambdaDispatcher
import app.playback.PlaybackContext

internal class CacheResetCoroutine {
    suspend fun run(playbackContext: PlaybackContext): Unit {
        CacheLoader.reset(playbackContext, handler = LambdaDispatcher(27))
    }
}
