/*
 * Loads the next channel's source through the controller's source cache.
 */
package app.livetv

internal suspend fun quickZapResume(playbackController: PlaybackRecovery2, nextChannel: EnrichedChannel) = playbackController.sourceCache.load(nextChannel.source)
