package com.zenvaria.tv.data.repository

/**
 * The IPTV settings of one profile as IptvRepository resolves them from its preferences
 * (ProfileSettingsCoroutine builds it and caches it with the raw inputs): the primary M3U and EPG
 * URLs, every configured playlist source, the stream format and live codec output, the local and
 * identified channel-variant switches and tiers, the hidden resolutions, and the initial playlist
 * the live TV screen opens on (with its fallback and the reason for it). The live TV code keys its
 * caches on the whole value (equality and hashCode), and reads and rewrites [playlists]
 * (ExcludeHiddenChannels, ChannelValidator, ChannelNumberLoader); it reaches the screen inside
 * app.sync.ChannelSnapshot.
 *
 * Every value has an empty default, so the live TV ui state can start with an unconfigured
 * profile. The playlist list is called playlists, as its readers and copy(playlists = ...) name it;
 * ProfileSettingsCoroutine alone passes it as playlistSources (a slip of that file, left as is).
 * hiddenResolutionKeys holds the hidden resolution keys as text (app.epg.ContentEntry keys): a
 * guess, since the call that makes them (HiddenResolutionPrefs.filterByHiddenKeys) is missing.
 */
data class PlaylistConfig(
    val m3uUrl: String = "",
    val epgUrl: String = "",
    val playlists: List<IptvPlaylistEntry> = emptyList(),
    val streamFormat: String = "",
    val liveCodecOutputFormat: String = "",
    val localVariantsV7Enabled: Boolean = false,
    val localVariantsV7Tiers: String = "",
    val identifiedVariantsV3Enabled: Boolean = false,
    val identifiedVariantsV3Tiers: String = "",
    val hiddenResolutionKeys: Set<String> = emptySet(),
    val initialPlaylistId: String = "",
    val initialPlaylistFallbackId: String = "",
    val initialPlaylistFallbackReason: String = ""
)
