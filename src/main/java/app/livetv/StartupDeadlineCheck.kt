/*
 * After a five-second wait, aborts an automatic startup that is still unconfirmed. It does so only
 * when the same session and channel are still playing and the cache rejects the current media
 * item.
 */
package app.livetv

import kotlinx.coroutines.delay

internal suspend fun StreamHealthMonitor(
    input: LiveTvPlaybackEngineInput,
    actions: LiveTvPlaybackEngineActions,
    cache: ResolvedStreamCache,
) {
    if (!input.unconfirmedAutomaticStartup) return
    val channelId = input.playingChannelId ?: return
    val sessionGeneration = input.playbackSessionGeneration
    // Overall startup deadline of 5 seconds.
    delay(5000L)
    // A newer session or a channel switch during the wait ends the check, so a stale check never
    // aborts newer playback.
    if (sessionGeneration != actions.getPlaybackSessionGeneration.value ||
        actions.getPlayingChannelId.value != channelId
    ) return
    val active = input.player.currentMediaItem?.mediaId
    if (!cache.isSessionValid(sessionGeneration, active, channelId)) {
        actions.abortUnconfirmedAutomaticStartup("overall_startup_deadline")
    }
}
