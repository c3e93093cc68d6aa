/*
 * Turns a chosen stream into a LastGoodPlaybackPreference, with identifiers trimmed and blank
 * optional fields turned to null. It then passes that entry, along with the media type, TMDB id,
 * season and episode, to ug.a_2.t inside a StoreLastGoodPlayback for the context's dataStore.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream

internal class SaveStreamTask(
    val stream: Stream,
    val manual: Boolean,
    val repository: StreamRepository,
    val mediaType: MediaType,
    val tmdbId: Int,
    val season: Int?,
    val episode: Int?,
) : suspend (wg.a0_2) -> Unit {
    override suspend fun invoke(p1: wg.a0_2) {
        val torrentName = stream.title.trim()
        val infoHash = stream.infoHash.trim()
        // A blank file name becomes null here, so the blank test on fileName below can only pass
        // through its null branch.
        val fileName = stream.meta?.fileName?.trim()?.takeIf { it.isNotBlank() }
        // Nothing identifies the stream, so there is nothing worth remembering.
        if (torrentName.isBlank() && infoHash.isBlank() && (fileName == null || fileName.isBlank())) {
            return
        }
        // streamKey is derived from the whole stream, not from the trimmed fields, while originKey
        // follows the same trim-to-null rule as fileName.
        val entry = LastGoodPlaybackPreference(
            torrentName = torrentName,
            infoHash = infoHash,
            fileName = fileName,
            streamKey = SyncRepository.streamKey(stream),
            originKey = stream.audioContext?.originKey?.trim()?.takeIf { it.isNotBlank() },
            manual = manual,
        )
        ug.a_2.t(
            repository.context.dataStore,
            StoreLastGoodPlayback(repository, mediaType, tmdbId, season, episode, entry)
        )
    }
}
