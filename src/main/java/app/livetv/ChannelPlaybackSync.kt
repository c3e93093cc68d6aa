/*
 * Applies a pending quick-zap switch once the current group and channel ids agree with it. invoke
 * moves the player to the stored row offset and, when anchored to playback, finds the matching
 * visible row and writes its id and number into the selection flows and the per-category map.
 * pendingSwitch is cleared only after such a row is found, so any early return keeps it for a
 * later call.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class ChannelPlaybackSync(
    private val player: (Int) -> Unit,
    private val anchoredToPlayback: Boolean,
    private val channelsById: Map<String, EnrichedChannel>,
    private val channels: List<EnrichedChannel>,
    private val selectedChannelIds: LinkedHashMap<String?, String>,
    private val channelNumberOffset: Int,
    private val pendingSwitch: MutableState<QuickZapPlaybackAnchor?>,
    private val currentChannelId: MutableState<String?>,
    private val playingChannelId: MutableState<String?>,
    private val selectedChannel: MutableState<Pair<String, String>?>,
    private val currentGroupId: MutableState<String?>,
    private val channelsFlow: MutableState<List<EnrichedChannel>>,
    private val selectedChannelIdFlow: MutableState<String?>,
    private val playingChannelIdFlow: MutableState<String?>,
    private val anchorChannelIdFlow: MutableState<String?>,
    private val anchorNumberFlow: MutableState<Int?>,
    private val numberFlow: MutableState<Int?>
) {
    operator fun invoke() {
        val pending = pendingSwitch.value ?: return
        val currentId = currentChannelId.value
        val playingId = playingChannelId.value
        val selectedId = selectedChannel.value?.first
        // Passes when the current id is the playback id, or when no current id is set yet and both
        // the playing and selected ids already equal it; e.g. current null, playing X and selected
        // X with playback X passes, but selected Y returns.
        if (currentId != pending.playbackChannelId && (currentId != null || playingId != pending.playbackChannelId || selectedId != pending.playbackChannelId)) {
            return
        }
        if (currentGroupId.value != pending.categoryId) {
            return
        }

        val playbackRowOffset = pending.rowOffset
        // Applied even when not anchored, in which case pendingSwitch stays set.
        if (playbackRowOffset != null) {
            player(playbackRowOffset)
        }
        if (!anchoredToPlayback) {
            return
        }

        // Match the playing channel to a visible row by id or by its group key.
        val playbackChannel = (channelsFlow.value.firstOrNull { it.source.id == pending.playbackChannelId }
            ?: channelsById[pending.playbackChannelId])
        val playbackKey = playbackChannel?.let(::groupKey)
        val visibleIndex = channels.indexOfFirst { channel ->
            channel.source.id == pending.displayChannelId
                || channel.source.id == pending.playbackChannelId
                || (playbackKey != null && groupKey(channel) == playbackKey)
        }
        if (visibleIndex < 0) return

        val visibleChannelId = channels[visibleIndex].source.id
        selectedChannelIdFlow.value = visibleChannelId
        playingChannelIdFlow.value = visibleChannelId
        selectedChannelIds[pending.categoryId] = visibleChannelId
        // Row number is offset plus index: offset 100 and index 3 give 103, stored as the anchor
        // while the playback channel is still current, otherwise as the plain number.
        val stillPlaybackChannel = currentChannelId.value == pending.playbackChannelId
        if (stillPlaybackChannel) {
            anchorChannelIdFlow.value = visibleChannelId
            anchorNumberFlow.value = channelNumberOffset + visibleIndex
        } else {
            numberFlow.value = channelNumberOffset + visibleIndex
        }
        pendingSwitch.value = null
    }
}
