package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelNowNext

/**
 * What the live TV screen shows (LiveTvViewModel.uiState): the playlist's channels by group in
 * the playlist's order, the group whose channels are listed ([selectedGroup], null for all), the
 * playing channel ([playingChannelId]) and the URL it plays ([currentStreamUrl]), as
 * ReadyWithoutFirstFrameWatchdog reads them, and the load's state: [loading] while the channels
 * load, [noPlaylist] when no IPTV playlist is configured, [error] the failed load's message; the
 * guide's slice per channel id ([nowNext], as TvViewModel's snapshot keeps it) and [guideError],
 * why the guide could not be read.
 */
data class LiveTvUiState(
    val channels: List<Channel> = emptyList(),
    val groups: List<String> = emptyList(),
    val selectedGroup: String? = null,
    val playingChannelId: String? = null,
    val currentStreamUrl: String? = null,
    val loading: Boolean = true,
    val noPlaylist: Boolean = false,
    val error: String? = null,
    val nowNext: Map<String, ChannelNowNext> = emptyMap(),
    val guideError: String? = null,
) {
    /** The channels listed: the selected group's, or all of them. */
    val visibleChannels: List<Channel>
        get() = if (selectedGroup == null) channels else channels.filter { it.group == selectedGroup }

    /** The playing channel, when it is in the playlist. */
    val playingChannel: Channel?
        get() = channels.firstOrNull { it.id == playingChannelId }
}
