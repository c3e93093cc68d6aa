package com.zenvaria.tv.data.repository

/**
 * A playlist's live playback protocol preference: let the player pick (AUTO), prefer one transport
 * and fall back to the other (PREFER_HLS, PREFER_TS), or allow one transport only (HLS_ONLY,
 * TS_ONLY). Each playlist entry stores it as text in IptvPlaylistEntry.livePlaybackProtocol
 * (default AUTO.value()); app.livetv.StreamRoutes reads it back with parse and maps it to a
 * stream format (resolvePreference, selectUrl), PlayerScreenContent2 words the *_ONLY cases, and
 * the live TV player keeps per-channel overrides of it.
 *
 * Joined: the first commit's Playlist.kt named this type ChannelInfo3 (ChannelInfo3.AUTO.value()),
 * a name found nowhere else with that member; it now reads ChannelFilter.
 * Guesses: the declaration order (AUTO, PREFER_HLS, HLS_ONLY, PREFER_TS, TS_ONLY) merges the
 * orders seen in StreamRoutes.kt and EnumSwitchMaps2.java (whose table is named after
 * data.repository.StreamFormatMode, probably this enum's unshrunk name); the stored text is the
 * lower-case constant name, which gives the only text the tree shows ("auto").
 * app/livetv StreamModeMapping's table (named StreamMode, HLS_ONLY and TS_ONLY) is over it too.
 */
enum class ChannelFilter {
    AUTO,
    PREFER_HLS,
    HLS_ONLY,
    PREFER_TS,
    TS_ONLY;

    /** The text stored in a playlist entry, e.g. "auto". */
    fun value(): String = name.lowercase()

    companion object {
        /** Reads a stored preference, trimmed and ignoring case; null, blank or unknown text is AUTO. */
        @JvmStatic
        fun parse(value: String?): ChannelFilter {
            val key = value?.trim()?.lowercase().orEmpty()
            return entries.firstOrNull { it.value() == key } ?: AUTO
        }
    }
}
