/*
 * Resets a playback context, leaving the cancel and disk options null.
 */
package app.livetv

import app.cache.reset
import app.playback.PlaybackContext

internal class SessionResetJob {
    suspend operator fun invoke(context: PlaybackContext) {
        context.reset(cancelInFlight = null, clearDisk = null, resetFavorites = TvLauncherCast(27))
    }
}
