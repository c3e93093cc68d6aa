/*
 * Checks a preview result before it is reported. If the channel no longer matches the origin, URL
 * or playback generation it was started with, onFailure runs. While the channel is still PENDING
 * or DYNAMIC_EXPIRED, nothing runs. Otherwise onSuccess receives the failure record, so at most
 * one callback runs per check.
 */
package app.livetv

internal class ChannelHealthCheck(
    private val channel: PlaybackSourceGroup?,
    private val failure: LiveTvSourceFailure?,
    private val channelId: String,
    private val sourceIndex: Int,
    private val token: String,
    private val url: String,
    private val expectedUrl: String,
    private val expectedTimestamp: Long,
    private val onFailure: () -> Unit,
    private val onSuccess: (LiveTvSourceFailure) -> Unit,
) {

    fun check() {
        // A missing channel or failure means neither callback runs.
        val previewChannel = channel ?: return
        val candidate = failure ?: return
        if (!previewChannel.matchesOrigin(sourceIndex, channelId, token, url) ||
            candidate.physicalId != expectedUrl ||
            candidate.playbackGeneration != expectedTimestamp
        ) {
            onFailure()
            return
        }
        if (
            previewChannel.state == StreamStatus.PENDING ||
            previewChannel.state == StreamStatus.DYNAMIC_EXPIRED
        ) {
            return
        }
        onSuccess(candidate)
    }
}
