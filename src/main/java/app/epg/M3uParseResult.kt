package app.epg

import com.zenvaria.tv.data.model.Channel

/**
 * What M3uParser.parse gives (the MultiTypeHolder kind 17 it built): the live groups in playlist
 * order, each title once with its URLs as aliases, and the Channel built for each distinct URL,
 * keyed by the URL in first-seen order (CachedPlaylistLoader reads both).
 */
class M3uParseResult(
    @JvmField val groups: List<LiveChannelGroup>,
    @JvmField val channelsByUrl: LinkedHashMap<String, Channel>,
)
