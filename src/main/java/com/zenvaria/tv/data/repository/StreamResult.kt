package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.Subtitle

/**
 * Streams and subtitles returned together; episodeIdentity may be null.
 */
data class StreamResult(
    val streams: List<Stream2>,
    val subtitles: List<Subtitle>,
    val episodeIdentity: EpisodeIdentity?
) {
    /** The empty result: no streams, no subtitles, no episode identity. */
    constructor() : this(emptyList(), emptyList(), null)
}
