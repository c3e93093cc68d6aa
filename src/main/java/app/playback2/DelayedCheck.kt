/*
 * Runs recoverFromLockedNextEpisodeIfNeeded under a 4500 ms limit; timeout or null gives false.
 */
package app.playback2

import kotlinx.coroutines.withTimeoutOrNull

class DelayedCheck {
    suspend operator fun invoke(): Boolean =
        withTimeoutOrNull(4500L) { recoverFromLockedNextEpisodeIfNeeded() } ?: false
}
