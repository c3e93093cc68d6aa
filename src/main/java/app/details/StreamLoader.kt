/*
 * Loads the stream list for one details-screen request and writes its progress into the view
 * model's UI state. invoke checks that the request is still current, waits for stream setup, and
 * resolves an id to search by. It then resets the loading flags, prepares a playback session and
 * starts a background job for supplemental streams. Next it collects either the episode or the
 * movie stream flow and hands each result to the view model, or clears the loading flags when no
 * id is known. Any failure except cancellation marks the addon source unavailable, but only while
 * the request is still current.
 */
package app.details

import androidx.lifecycle.viewModelScope
import app.playback.PlaybackSession
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.updateSourceState
import kotlin.jvm.internal.t_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds the inputs of one request. seasonHint acts as the item id: it is compared with
 * viewModel.currentId, passed to the cached id lookup and used to build the tmdb fallback.
 */
class StreamLoader(
    private val viewModel: DetailsViewModel,
    private val query: String?,
    private val mediaType: MediaType,
    private val seasonHint: Int,
    private val addons: List<Addon>,
    private val filters: List<Addon>,
    private val episodeNumber: Int?,
    private val seasonNumber: Int?,
    private val lastUpdated: Long,
    private val includeAdult: Boolean,
    private val notifyUser: Boolean,
    private val searchTitle: String?,
    private val excludedIds: Set<String>,
    private val requestTime: Long,
    private val scope: t_2,
    private val deadline: Long
) {
    companion object {
        /** Returns true if the request still matches the view model's current request. */
        fun matchesRequest(
            requestTime: Long,
            viewModel: DetailsViewModel,
            mediaType: MediaType,
            seasonHint: Int
        ): Boolean {
            val cacheKeyTime = requestTime
            // A request is stale once the view model has moved to another cache time, media type
            // or id. Every call site passes lastUpdated here, not the requestTime field.
            return cacheKeyTime == viewModel.lastCacheKeyTime &&
                mediaType == viewModel.mediaType &&
                seasonHint == viewModel.currentId
        }
    }

    suspend fun invoke(scope: CoroutineScope) {
        if (!matchesRequest(lastUpdated, viewModel, mediaType, seasonHint)) return
        viewModel.awaitStreamSetup()
        // Checked again because awaitStreamSetup suspends, and the view model may switch to
        // another item in the meantime.
        if (!matchesRequest(lastUpdated, viewModel, mediaType, seasonHint)) return

        // The id is resolved in order: the explicit query, then the imdbId already in UI state,
        // then the repository cache, then a bounded wait.
        var titleForSearch = query ?: viewModel.uiState.value.imdbId
        if (titleForSearch.isNullOrBlank()) {
            titleForSearch = viewModel.mediaRepository.getCachedImdbId(mediaType, seasonHint)
        }
        if (titleForSearch.isNullOrBlank()) {
            // Give the id lookup a short time to finish before falling back
            withTimeoutOrNull(3500L) {
                // If the 3.5 s timeout fires first, titleForSearch stays null and the tmdb
                // fallback below applies.
                titleForSearch = viewModel.awaitImdbId(lastUpdated, mediaType, seasonHint)
            }
        }
        val title = titleForSearch
        // Without a known id, fall back to the TMDB id
        val effectiveTitle = if (title.isNullOrBlank()) {
            // Example: with no id and seasonHint 1399 the result is "tmdb:1399". A seasonHint of 0
            // or less gives null, and both branches below then skip the stream fetch.
            if (seasonHint > 0) "tmdb:$seasonHint" else null
        } else {
            title
        }

        // Only the first emission of the addon list is used, so later enable/disable changes do
        // not affect this request.
        val addonSummaries = viewModel.streamRepository.observeAddons().first()
        val contentAddons = addonSummaries.filter { it.isEnabled && it.type != AddonType.SUBTITLE }
        val addonNames = contentAddons.map { it.name }
        val storedEpisode = viewModel.uiState.value.selectedEpisode
        // Resets the per-request progress before any result arrives: an empty fetchState, zero
        // addon counts, and all three loading flags set.
        viewModel.uiState.value = viewModel.uiState.value.copy(
            addons = addons,
            filters = filters,
            // Keep the selected episode only if it is the one being loaded
            selectedEpisode = if (storedEpisode != null && mediaType == MediaType.TV &&
                storedEpisode.episodeNumber == episodeNumber &&
                storedEpisode.seasonNumber == seasonNumber
            ) storedEpisode else null,
            isLoadingStreams = true,
            isResolvingSources = true,
            isStreamJobActive = true,
            fetchState = emptyList(),
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            completedAddonCount = 0,
            totalAddonCount = 0,
            addonNames = addonNames,
        )

        try {
            val itemState = viewModel.uiState.value.mediaItem
            // Aliases default to an empty list when the item or its aliases are missing.
            var savedList: List<String> = emptyList()
            val streamAddons = itemState?.aliases
            if (streamAddons != null) savedList = streamAddons
            val originalTitle = itemState?.originalTitle
            // This identity is shared by the playback session, the supplemental job and every
            // result handler below.
            val savedMeta = viewModel.buildPlaybackIdentity(
                mediaType,
                seasonHint,
                title,
                episodeNumber,
                seasonNumber,
                itemState
            )

            // A failure to prepare the session is swallowed, so stream loading goes on without it.
            runCatching { PlaybackSession.prepare(savedMeta) }

            val targetMediaType = mediaType
            val targetId = seasonHint
            viewModel.cacheMediaItem(targetMediaType, targetId, itemState)
            // isWatched is written only when it changed, which avoids a redundant state emission.
            val watched = viewModel.streamRepository.checkWatched()
            if (viewModel.uiState.value.isWatched != watched) {
                viewModel.uiState.value = viewModel.uiState.value.copy(isWatched = watched)
            }

            // Replace any previous background stream job
            viewModel.streamJob?.cancel()
            // The job runs in viewModelScope, so it outlives this call. The movie fallback and
            // handleFailure read its isActive to set isStreamJobActive.
            viewModel.streamJob = viewModel.viewModelScope.launch {
                viewModel.loadSupplementalStreams(
                    title,
                    episodeNumber,
                    seasonNumber,
                    lastUpdated,
                    mediaType,
                    seasonHint,
                    savedMeta,
                    notifyUser
                )
            }

            // This branches on the view model's current media type, not on this request's
            // mediaType field.
            if (viewModel.mediaType != MediaType.MOVIE) {
                if (effectiveTitle != null && !effectiveTitle.isBlank()) {
                    val episodes = viewModel.uiState.value.episodes
                    // A null episode or season defaults to 1. For example, episodeNumber null with
                    // seasonNumber 2 looks up episode 1 of season 2.
                    val currentEpisode = episodes
                        .filter { it.episodeNumber == (episodeNumber ?: 1) && it.seasonNumber == (seasonNumber ?: 1) }
                        .firstOrNull()
                    // A blank episode imdb id counts as absent and is passed as null.
                    val imdbId = currentEpisode?.imdbId?.takeIf { !it.isBlank() }

                    val command = viewModel.streamRepository.streamsForEpisode(
                        effectiveTitle,
                        episodeNumber ?: 1,
                        seasonNumber ?: 1,
                        viewModel.currentId,
                        viewModel.uiState.value.year,
                        savedList,
                        originalTitle,
                        itemState?.title ?: "",
                        includeAdult,
                        imdbId,
                        savedMeta
                    )
                    // collect suspends until the flow completes. Each emission goes to
                    // onEpisodeStreams together with the full request context.
                    command.collect { result ->
                        viewModel.onEpisodeStreams(
                            result,
                            searchTitle,
                            excludedIds,
                            lastUpdated,
                            includeAdult,
                            requestTime,
                            seasonHint,
                            episodeNumber,
                            seasonNumber,
                            this@StreamLoader.scope,
                            deadline,
                            mediaType,
                            savedMeta,
                            addons
                        )
                    }
                    // Returning here skips the movie path and the final state update.
                    return
                }

                // With no usable id, nothing is fetched. The loading flags are cleared, and
                // hasStreams only reports whether any enabled content addon exists.
                val allAddons = viewModel.streamRepository.observeAddons().first()
                val hasAddons = allAddons.count { it.isEnabled && it.type != AddonType.SUBTITLE } > 0
                // The state write is skipped if a newer request took over while the addon list was
                // being read.
                if (!matchesRequest(lastUpdated, viewModel, mediaType, seasonHint)) return
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    addons = addons,
                    filters = filters,
                    isLoadingStreams = false,
                    isResolvingSources = false,
                    isStreamJobActive = false,
                    hasStreams = hasAddons,
                )
                return
            }

            val movieAddons = viewModel.streamRepository.observeAddons().first()
                .filter { it.isEnabled && it.type != AddonType.SUBTITLE }
            if (effectiveTitle != null && !effectiveTitle.isBlank()) {
                // A missing or non-numeric release year becomes null.
                val year = itemState?.releaseYear?.toIntOrNull()
                val command = viewModel.streamRepository.streamsForMovie(
                    effectiveTitle,
                    itemState?.title ?: "",
                    year,
                    includeAdult,
                    savedMeta
                )
                // The movie flow is collected the same way as the episode flow, with each result
                // forwarded to onMovieStreams.
                command.collect { result ->
                    viewModel.onMovieStreams(
                        result,
                        searchTitle,
                        excludedIds,
                        lastUpdated,
                        includeAdult,
                        requestTime,
                        this@StreamLoader.scope,
                        deadline,
                        mediaType,
                        seasonHint,
                        savedMeta,
                        addons
                    )
                }
                return
            }

            val job = viewModel.streamJob
            val jobActive = job != null && job.isActive
            // For a movie with no id, isLoadingStreams stays true only when no addons were passed
            // in and the supplemental job is still running.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                addons = addons,
                filters = filters,
                isLoadingStreams = addons.isEmpty() && jobActive,
                isResolvingSources = false,
                isStreamJobActive = jobActive,
                hasStreams = movieAddons.isNotEmpty(),
            )
        } catch (e: Exception) {
            handleFailure(e)
        }
    }

    /** Processes an error while loading the stream list for the current request. */
    private fun handleFailure(error: Exception) {
        // Cancellation is rethrown so coroutine cancellation propagates instead of being shown as
        // a failed load.
        if (error is CancellationException) throw error
        if (!matchesRequest(lastUpdated, viewModel, mediaType, seasonHint)) return
        val job = viewModel.streamJob
        // Only the ADDON entry is set to UNAVAILABLE through updateSourceState. The other source
        // entries in fetchState keep their current values.
        viewModel.uiState.value = viewModel.uiState.value.copy(
            isLoadingStreams = false,
            isResolvingSources = false,
            isStreamJobActive = job != null && job.isActive,
            fetchState = updateSourceState(
                viewModel.uiState.value.fetchState,
                ListSourceType.ADDON,
                FetchState.UNAVAILABLE
            ),
        )
    }
}
