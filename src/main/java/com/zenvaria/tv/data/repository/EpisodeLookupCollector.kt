package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2

/**
 * Hands resolved episode streams back to the repository as TV results, using
 * the first four characters of the air date as the year.
 */
fun StreamRepository.episodeStreamsCallback(
    tmdbId: Int?,
    imdbId: String?,
    title: String?,
    airDate: String?
): suspend (List<Stream2>) -> Unit = { streams ->
    StreamRepository.applyResolvedStreams(
        this,
        streams,
        MediaType.TV,
        tmdbId,
        imdbId,
        title,
        airDate?.take(4)?.toIntOrNull()
    )
}
