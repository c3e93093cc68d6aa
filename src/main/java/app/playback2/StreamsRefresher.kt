package app.playback2

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.repository.TitleMatcher

/**
 * Fetches streams for [identity] and merges them into the UI state's stream
 * list. A failed fetch contributes no streams; results are dropped when a
 * different identity (or none) is selected by the time they arrive.
 */
suspend fun PlayerViewModel.refreshStreamsFor(
    identity: PlaybackMediaIdentity,
    mediaType: MediaType,
    imdbId: String?,
    season: Int?,
    userEpisode: Int?,
) {
    val freshStreams =
        runSuspendCatching {
            streamRepository.getMergedStreams(
                mediaType = mediaType,
                tmdbId = identity.title.tmdbId.toString(),
                title = "",
                year = null,
                imdbId = imdbId,
                showName = null,
                season = season,
                episode = userEpisode,
            )
        }.getOrDefault(emptyList())

    // The selection may change during the fetch. Stale results are dropped, and
    // isRefreshingStreams is left untouched.
    if (selectedStream2?.let(TitleMatcher::identityKey) != TitleMatcher.identityKey(identity)) {
        return
    }

    // Existing streams come first, so distinctBy keeps them over fresh duplicates. Unresolved
    // entries dedupe by id plus name and need a non-blank name.
    val merged =
        (_localPlaybackUiState.value.streams + freshStreams)
            .filter { it.isResolved || it.name.isNotBlank() }
            .distinctBy { if (it.isResolved) it.id else "${it.id}|${it.name}" }
            .filterSubtitleStreams()

    _localPlaybackUiState.value =
        _localPlaybackUiState.value.copy(streams = merged, isRefreshingStreams = false)
    startStatusCheck(statusCheckTarget)
}
