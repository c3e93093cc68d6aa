/*
 * Calls setWatchedState for the host's current media and episode, passing true only when
 * sourceFlag is set and progress is at least 90.
 */
package app.playback2

import kotlin.jvm.internal.Ref

class StreamLinkFetcher(
    private val host: PlayerViewModel,
    private val sourceFlag: Ref.BooleanRef,
    private val progress: Int
) {
    suspend operator fun invoke() =
        host.watchHistory.setWatchedState(host.mediaType, host.tmdbId, host.season, host.episode, sourceFlag.element && progress >= 90)
}
