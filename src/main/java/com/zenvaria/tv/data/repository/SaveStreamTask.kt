package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import androidx.datastore.preferences.core.edit

/**
 * Remembers this stream as the last good playback for the title and episode; manual is stored with
 * the entry unchanged.
 */
internal class SaveStreamTask(
    val stream: Stream2,
    val manual: Boolean,
    val repository: StreamRepository,
    val mediaType: MediaType,
    val tmdbId: Int,
    val season: Int?,
    val episode: Int?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        val torrentName = stream.title.trim()
        val infoHash = stream.infoHash.trim()
        // Blank file names become null, so whitespace alone never counts as identifying the
        // stream.
        val fileName = stream.behaviorHints?.filename?.trim()?.takeIf { it.isNotBlank() }
        // Nothing identifies the stream, so there is nothing worth remembering.
        if (torrentName.isBlank() && infoHash.isBlank() && (fileName == null || fileName.isBlank())) {
            return
        }
        val entry = LastGoodPlaybackPreference(
            torrentName = torrentName,
            infoHash = infoHash,
            fileName = fileName,
            streamKey = SyncRepository.streamKey(stream),
            originKey = stream.audioContext?.originKey?.trim()?.takeIf { it.isNotBlank() },
            manual = manual,
        )
        // The entry is saved through StoreLastGoodPlayback, keyed by media type, TMDB id, season
        // and episode.
        repository.context.dataStore.edit(
            StoreLastGoodPlayback(repository, mediaType, tmdbId, season, episode, entry)
        )
    }
}
