/*
 * Finishes auto-play setup once a request's external ids arrive: a failed await is treated as no
 * ids, and every state write is dropped if the request is no longer current. With an IMDb id, it
 * stores the id and publishes it into the details, then replaces any running source job with a new
 * one in `viewModelScope`. It also starts episode-detail and recommendation loads as children of
 * the receiver scope. With only a TVDB id, it publishes that id and loads nothing else.
 */
package app.details

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

suspend fun CoroutineScope.autoPlayCoroutine(
    viewModel: DetailsViewModel,
    mediaType: MediaType,
    requestCode: Int,
    seasonNumber: Int?,
    episodeNumber: Int?,
    deferred: Deferred<ExternalIds>,
    ticket: Ticket,
    generation: Int,
    contentType: MediaType,
    scope: CoroutineScope,
){
    // `runCatching` turns any exception thrown by `await` into null ids. The function then still
    // reaches the currency check, and neither branch below runs.
    val externalIds = runCatching { deferred.await() }.getOrNull()
    val resolvedRequestId = requestCode
    // This is checked after the await because the await may suspend while a newer request replaces
    // this one. A stale ticket, generation or content type exits here before anything is written.
    if (!viewModel.isCurrentRequest(ticket, generation, contentType)) return
    val imdbId = externalIds?.imdbId
    val tvdbId = externalIds?.tvdbId

    if (!imdbId.isNullOrBlank()) {
        viewModel.mediaRepository.setImdbId(resolvedRequestId, mediaType, imdbId)
        viewModel.publishIfCurrent(ticket, generation, contentType) { details ->
            details.copy(imdbId = imdbId, tvdbId = tvdbId ?: details.tvdbId)
        }
        val stremioMediaType = mediaType
        // For TV, a missing season or episode defaults to 1. For example, season null and episode
        // 3 gives season 1, episode 3. Non-TV types get null for both.
        val season = if (stremioMediaType == MediaType.TV) seasonNumber ?: 1 else null
        val episode = if (stremioMediaType == MediaType.TV) episodeNumber ?: 1 else null
        // The old job is cancelled before `mediaJob` is reassigned, so at most one source load is
        // held by the view model.
        viewModel.mediaJob?.cancel()
        // The source load uses the view model's current type and id, not the `mediaType` and
        // `requestCode` parameters.
        val activeMediaType = viewModel.mediaType
        val activeMediaId = viewModel.currentId
        viewModel.pendingCacheKey = DetailsViewModel.buildLoadKey(activeMediaType, activeMediaId, season, episode)
        val relayRequest = viewModel.buildPlaybackRequest(
            mediaType = activeMediaType,
            mediaId = activeMediaId,
            imdbId = imdbId,
            season = season,
            episode = episode,
            genreIds = viewModel.uiState.value.genreIds
        )
        // This runs in `viewModelScope`, so it outlives the receiver scope, unlike the two
        // launches below.
        viewModel.mediaJob = viewModel.viewModelScope.launch {
            viewModel.loadSources(activeMediaType, activeMediaId, season, episode, relayRequest, imdbId)
        }
        launch {
            viewModel.fetchEpisodeDetails(
                mediaType, resolvedRequestId, imdbId, seasonNumber, episodeNumber, ticket, generation, contentType
            )
        }
        launch {
            viewModel.loadRecommendations(mediaType, resolvedRequestId, imdbId, scope, ticket, generation, contentType)
        }
    } else if (tvdbId != null) {
        viewModel.publishIfCurrent(ticket, generation, contentType) { details ->
            details.copy(tvdbId = tvdbId)
        }
    }
}
