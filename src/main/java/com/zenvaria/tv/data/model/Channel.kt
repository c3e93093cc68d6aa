package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * A live TV channel of an IPTV playlist (one #EXTINF entry with its URL).
 *
 * id is "<playlist key>:<hash of URL and EPG id>" unless the playlist gives a primehub-id, so it
 * is stable across parses. altName is the title the playlist shows; tvgName and tvgId link the
 * channel to the EPG. catchupDays is 0 when there is no catchup. headers are the HTTP headers
 * (Referer, User-Agent ...) the stream needs. index is the entry's position in the playlist.
 */
data class Channel(
    val id: String,
    val name: String,
    val streamUrl: String,
    val group: String,
    val logo: String? = null,
    val tvgId: String? = null,
    val altName: String? = null,
    val streamId: Int? = null,
    val catchupDays: Int = 0,
    val catchupType: String? = null,
    val catchupSource: String? = null,
    val tvgName: String? = null,
    val number: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val language: String? = null,
    val country: String? = null,
    val quality: String? = null,
    val drm: DrmConfig? = null,
    val index: Int = 0,
    val isVerified: Boolean = false
) : Serializable {
    /** The playlist part of the id, empty for ids without one. */
    val playlistId: String
        get() = id.substringBefore(':', "")

    /** The provider's own stream id, when the playlist names one. */
    val providerId: String?
        get() = streamId?.toString()

    /**
     * Short label of where the channel comes from (EnrichedChannel.sourceLabel reads it): the
     * playlist part of the id. Guess: no reader shows the label's text; the playlist is the only
     * origin a Channel records.
     */
    val sourceLabel: String
        get() = playlistId
}
