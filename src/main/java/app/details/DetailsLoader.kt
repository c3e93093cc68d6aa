/*
 * Loads one item's details screen in phases: it reads the settings once, publishes a first state
 * built from cached data, starts concurrent fetches on the caller's scope, then publishes the
 * fetched details and hands each pending result to a view-model coroutine that applies it. All of
 * these steps share the view model's _uiState and its request trackers. Before each write, the
 * loader checks that its request is still current for the active profile, so a newer navigation is
 * not overwritten by an older load. Cancellation is rethrown, and other exceptions become an error
 * in the UI state.
 */
package app.details

import app.core.PerfLog
import app.core.autoPlayKey
import app.core.settingsDataStore
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Holds the inputs of a single load; seasonNumber and episodeNumber are null when no episode is
 * targeted, and season 1 is then assumed for TV.
 */
class DetailsLoader(
    private val viewModel: DetailsViewModel,
    private val section: AddonStreamResult,
    private val mediaType: MediaType,
    private val relatedSection: AddonStreamResult,
    private val itemId: Int,
    private val seasonNumber: Int?,
    private val episodeNumber: Int?,
    private val startTimeMillis: Long,
    private val prefetchEnabled: Boolean,
) {

    /**
     * Returns after the main details are published or the load fails; the apply, load and prefetch
     * work it launches keeps running on scope after this returns.
     */
    suspend fun load(scope: CoroutineScope) {
        try {
            val prefs = viewModel.context.settingsDataStore.data.first()
            // Language falls back in order: the stored preference, then the repository default,
            // then "pt-BR"; in each step a blank or whitespace-only value counts as missing.
            val language = prefs[viewModel.contentLanguageKey]?.trim()?.takeIf { it.isNotBlank() }
                ?: viewModel.mediaRepository.getDefaultLanguage()?.trim()?.takeIf { it.isNotBlank() }
                ?: "pt-BR"
            // "en-US" is passed as null and any other language is passed as given.
            viewModel.mediaRepository.setLanguage(if (language == "en-US") null else language)
            val showRatings = prefs[viewModel.showRatingsKey] ?: true
            val subtitleLanguage = viewModel.normalizeSubtitleLanguage(prefs[viewModel.subtitleLanguageKey])
            val audioLanguage = prefs[viewModel.audioLanguageKey] ?: "Auto (Original)"
            val autoPlayEnabled = prefs[autoPlayKey] ?: true
            val showRuntime = prefs[viewModel.showRuntimeKey] ?: true

            // Reading the DataStore suspends, so cancellation and staleness are checked again
            // before the first state write.
            currentCoroutineContext().ensureActive()
            if (!viewModel.detailsRequest.isCurrent(section, viewModel.profileManager.activeProfileId())) return

            val current = viewModel._uiState.value
            val isTv = mediaType == MediaType.TV
            // A stale episodes request keeps the season data already on screen.
            val keepCurrentSeason = isTv &&
                !viewModel.episodesRequest.isCurrent(relatedSection, viewModel.profileManager.activeProfileId())
            val sameItemAndType = current.item?.id == itemId && current.item?.type == mediaType
            val season = seasonNumber ?: 1
            val hasEpisodeTarget = isTv && seasonNumber != null && episodeNumber != null

            // Starts from the on-screen item when it matches the id and type; a cached or stored
            // repository copy replaces it when one exists.
            var cachedItem = viewModel._uiState.value.item?.takeIf { it.id == itemId && it.type == mediaType }
            val cachedDetails = viewModel.mediaRepository.getCachedDetails(mediaType, itemId)
            val storedDetails = cachedDetails ?: viewModel.mediaRepository.getStoredDetails(mediaType, itemId)
            if (storedDetails != null) cachedItem = storedDetails
            // The on-screen logo is reused only for the same item and type, so a different item
            // never shows the previous one's logo.
            val logoUrl = viewModel.mediaRepository.getCachedLogo(mediaType, itemId)
                ?: current.logoUrl?.takeIf { sameItemAndType }
            val cachedEpisodes = if (isTv) {
                viewModel.mediaRepository.getCachedEpisodes(itemId, season)
                    ?: current.episodes.takeIf { sameItemAndType && current.selectedSeason == season }
            } else {
                null
            }
            // Example: a cached seasonCount of 0 becomes 1; without cached details, the on-screen
            // count is used only once the same item has finished loading, otherwise 1.
            val totalSeasons = if (isTv) {
                cachedDetails?.seasonCount?.coerceAtLeast(1)
                    ?: current.totalSeasons.takeIf { sameItemAndType && !current.isLoading }
                    ?: 1
            } else {
                1
            }
            // Cached episodes get fresh watched flags from watchedRepository, because the cache
            // may hold flags from an earlier visit.
            val episodes = cachedEpisodes?.map { episode ->
                episode.copy(
                    isWatched = viewModel.watchedRepository.isEpisodeWatched(
                        itemId,
                        episode.seasonNumber,
                        episode.episodeNumber,
                    ),
                )
            } ?: emptyList()

            // The loading indicator shows only when there is no cached item to display.
            var initialState = DetailsUiState(
                isLoading = cachedItem == null,
                item = cachedItem,
                logoUrl = logoUrl,
                hasLogo = logoUrl != null,
                episodes = episodes,
                totalSeasons = totalSeasons,
                selectedSeason = season,
                isTvShow = isTv,
                targetSeason = if (isTv) seasonNumber ?: 1 else null,
                targetEpisode = if (isTv) episodeNumber ?: 1 else null,
                targetEpisodeLabel = if (isTv) {
                    formatEpisodeLabel(seasonNumber ?: 1, episodeNumber ?: 1, null, false)
                } else {
                    null
                },
                showRatings = showRatings,
                subtitleLanguage = subtitleLanguage,
                audioLanguage = audioLanguage,
                isSyncEnabled = viewModel.accountRepository.isLoggedIn(),
                autoPlayEnabled = autoPlayEnabled,
            )
            // Keeps the on-screen episode list, focus and scroll position, so a season already
            // being shown does not jump back to the requested one.
            if (keepCurrentSeason) {
                initialState = initialState.copy(
                    episodes = current.episodes,
                    selectedSeason = current.selectedSeason,
                    isEpisodesLoading = current.isEpisodesLoading,
                    episodeFocusIndex = current.episodeFocusIndex,
                    episodeScrollIndex = current.episodeScrollIndex,
                )
            }
            viewModel._uiState.value = initialState

            // These fetches run concurrently on scope; later steps await them or pass them on.
            val detailsDeferred = scope.async { viewModel.fetchDetails(mediaType, itemId) }
            val creditsDeferred = scope.async { viewModel.fetchCredits(mediaType, itemId) }
            val similarDeferred = scope.async { viewModel.fetchSimilar(mediaType, itemId) }
            val progressDeferred = scope.async {
                viewModel.fetchWatchProgress(mediaType, itemId, seasonNumber, episodeNumber)
            }
            val logoDeferred = scope.async { viewModel.fetchLogo(mediaType, itemId) }
            // No season fetch is started when the current season is kept; the stored
            // seasonDeferred is then null.
            val seasonDeferred = if (isTv && !keepCurrentSeason) {
                scope.async { viewModel.fetchSeasonEpisodes(itemId, season) }
            } else {
                null
            }
            viewModel.seasonDeferred = seasonDeferred
            val addonsDeferred = scope.async { viewModel.fetchAddons() }
            val nextEpisodeDeferred = if (isTv) {
                // The next-episode lookup waits for the addons result before it runs.
                scope.async { viewModel.fetchNextEpisode(addonsDeferred.await(), itemId) }
            } else {
                null
            }
            if (isTv) {
                // Applies the season's episodes as soon as they arrive, independent of the main
                // details below.
                scope.launch {
                    viewModel.applySeasonEpisodes(seasonDeferred, relatedSection, section, itemId, mediaType, season)
                }
            }

            // A failed details fetch becomes null here, so cached data can still be shown.
            var freshDetails = runCatching { detailsDeferred.await() }.getOrNull()
            // Retry only when nothing at all can be shown yet.
            if (freshDetails == null && cachedItem == null) {
                var attempt = 0
                // At most two retries; attempt 0 and attempt 1 use ITEM_RETRY_DELAYS entries 0 and
                // 1, and the loop stops early once this request is no longer current.
                while (freshDetails == null && attempt < 2) {
                    if (!isCurrentRequest(viewModel, section, itemId, mediaType)) break
                    delay(DetailsViewModel.ITEM_RETRY_DELAYS[attempt.coerceAtMost(1)])
                    attempt++
                    freshDetails = runSuspendCatching("item retry $attempt") {
                        viewModel.fetchDetails(mediaType, itemId)
                    }
                }
            }

            val baseItem = freshDetails ?: cachedItem
            // With neither fresh nor cached data, the load ends with an error message, written
            // only while the request is still current.
            if (baseItem == null) {
                if (!isCurrentRequest(viewModel, section, itemId, mediaType)) return
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = "Falha ao carregar detalhes",
                )
                return
            }

            // Merges the fresh result with the cached item.
            val details = viewModel.mergeDetails(baseItem, cachedItem)
            // A TV show known only from the UI state or the stored copy gets 1 season, because
            // neither fresh nor cached details supplied a count.
            val hasSeasonCount = !(isTv && freshDetails == null && cachedDetails == null)
            val seasonCount = if (isTv && hasSeasonCount) details.seasonCount?.coerceAtLeast(1) ?: 1 else 1
            val genreNames = if (isTv) tvGenreNames() else movieGenreNames()
            // Genre ids without a name are dropped, and at most four genres are kept.
            val genres = details.genreIds.mapNotNull { genreNames[it] }.take(4)
            // Unknown language codes are shown upper-cased, for example "xx" becomes "XX".
            val originalLanguage = details.originalLanguage?.let { code ->
                languageDisplayNames()[code] ?: code.uppercase(Locale.ROOT)
            }
            // Runtime is formatted only for movies with a positive value, and the showRuntime
            // setting clears it afterwards.
            var runtime = if (mediaType == MediaType.MOVIE) {
                details.runtime?.takeIf { it > 0L }?.let { formatRuntime(it) }
            } else {
                null
            }
            if (!showRuntime) runtime = null
            val lastAirDate = if (isTv) details.lastAirDate else null
            val isWatched = if (mediaType == MediaType.MOVIE) {
                viewModel.watchedRepository.isMovieWatched(itemId)
            } else {
                viewModel.watchedRepository.isShowWatched(itemId)
            }
            val item = details.copy(isWatched = isWatched)
            val seasonEpisodeCounts = if (isTv) {
                // A failure here yields an empty map rather than failing the load.
                runCatching { viewModel.mediaRepository.getSeasonEpisodeCounts(itemId) }.getOrDefault(emptyMap())
            } else {
                emptyMap()
            }

            // Copies the current state rather than initialState, so updates already made by the
            // launched coroutines, such as the episodes, are kept.
            val state = viewModel._uiState.value.copy(
                isLoading = false,
                item = item,
                totalSeasons = seasonCount,
                seasonEpisodeCounts = seasonEpisodeCounts,
                selectedSeason = if (isCurrentWithSection(viewModel, relatedSection, section, itemId, mediaType)) {
                    season
                } else {
                    viewModel._uiState.value.selectedSeason
                },
                genres = genres,
                originalLanguage = originalLanguage,
                runtime = runtime,
                lastAirDate = lastAirDate,
            )
            // Checks cancellation and staleness again, because the awaits above may have outlasted
            // this request.
            currentCoroutineContext().ensureActive()
            if (!isCurrentRequest(viewModel, section, itemId, mediaType)) return
            viewModel._uiState.value = state
            PerfLog.mark(
                startTimeMillis,
                "details_first_content",
                "type=${mediaType.name} id=$itemId cached=${freshDetails == null}",
            )
            // Zero-based index, so season 3 gives 2 and a season of 0 or below gives 0.
            val seasonIndex = (season - 1).coerceAtLeast(0)
            if (isCurrentWithSection(viewModel, relatedSection, section, itemId, mediaType)) {
                viewModel.updateIfCurrent(section, itemId, mediaType) { it.copy(selectedSeasonIndex = seasonIndex) }
            }

            // Each remaining result is applied in its own coroutine, and each receives section,
            // itemId and mediaType.
            scope.launch { viewModel.applyAddons(addonsDeferred, section, itemId, mediaType) }
            scope.launch {
                viewModel.applySimilar(
                    similarDeferred, mediaType, itemId, seasonNumber, episodeNumber, section, scope,
                )
            }
            scope.launch { viewModel.applyLogo(logoDeferred, section, itemId, mediaType) }
            // Streams load here only when prefetching is disabled.
            if (!prefetchEnabled) {
                scope.launch { viewModel.loadStreams(section, itemId, mediaType) }
            }
            scope.launch { viewModel.loadTrailer(section, itemId, mediaType) }
            scope.launch { viewModel.loadReviews(section, itemId, mediaType) }
            scope.launch { viewModel.applyCollection(similarDeferred, section, itemId, mediaType) }
            scope.launch { viewModel.loadExternalRatings(section, itemId, mediaType) }
            scope.launch { viewModel.loadWatchlistState(section, itemId, mediaType) }
            scope.launch { viewModel.loadProviders(section, itemId, mediaType) }
            // Receives seasonDeferred, which is null for movies and when the current season is
            // kept.
            scope.launch {
                viewModel.applyWatchProgress(
                    addonsDeferred,
                    seasonDeferred,
                    progressDeferred,
                    seasonNumber,
                    episodeNumber,
                    season,
                    mediaType,
                    relatedSection,
                    section,
                    itemId,
                    hasEpisodeTarget,
                )
            }
            // Stored on the view model, which leaves other code able to reach this job; it is null
            // for movies.
            val episodesJob = if (isTv) {
                scope.launch {
                    viewModel.applySeasonProgress(
                        seasonDeferred, relatedSection, section, itemId, mediaType, season, scope,
                    )
                }
            } else {
                null
            }
            viewModel.episodesJob = episodesJob
            scope.launch { viewModel.applyCredits(creditsDeferred, section, itemId, mediaType) }
            // Receives the published state as it stood when the details were written.
            scope.launch {
                viewModel.applyNextEpisode(
                    nextEpisodeDeferred,
                    progressDeferred,
                    state,
                    seasonNumber,
                    episodeNumber,
                    mediaType,
                    section,
                    itemId,
                )
            }
            scope.launch {
                viewModel.applyResumeTarget(
                    progressDeferred,
                    nextEpisodeDeferred,
                    seasonNumber,
                    episodeNumber,
                    season,
                    mediaType,
                    relatedSection,
                    section,
                    itemId,
                )
            }
            // Only TV shows continue to the episode stream prefetch.
            if (!isTv) return
            scope.launch {
                viewModel.prefetchEpisodeStreams(
                    state,
                    details,
                    seasonNumber,
                    episodeNumber,
                    season,
                    itemId,
                    similarDeferred,
                    progressDeferred,
                    seasonDeferred,
                )
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so it propagates instead of being reported as a load error.
            throw error
        } catch (error: Exception) {
            // Shows the exception message only if this request is still current; otherwise the
            // failure is dropped.
            if (viewModel.detailsRequest.isCurrent(section, viewModel.profileManager.activeProfileId())) {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = error.message,
                )
            }
        }
    }

    companion object {

        /**
         * True only when the details request for section is current for the active profile and the
         * view model still shows this itemId and mediaType.
         */
        private fun isCurrentRequest(
            viewModel: DetailsViewModel,
            section: AddonStreamResult,
            itemId: Int,
            mediaType: MediaType,
        ): Boolean = viewModel.detailsRequest.isCurrent(section, viewModel.profileManager.activeProfileId()) &&
            viewModel.currentId == itemId &&
            viewModel.mediaType == mediaType

        /**
         * Besides isCurrentRequest with relatedSection, requires loadScope to still hold section;
         * the call sites pass the loader's section and relatedSection in swapped order, so the
         * details request is checked with the loader's section and loadScope with its
         * relatedSection.
         */
        private fun isCurrentWithSection(
            viewModel: DetailsViewModel,
            section: AddonStreamResult,
            relatedSection: AddonStreamResult,
            itemId: Int,
            mediaType: MediaType,
        ): Boolean = isCurrentRequest(viewModel, relatedSection, itemId, mediaType) &&
            viewModel.loadScope.isCurrent(
                section = section,
                profileId = viewModel.profileManager.activeProfileId(),
            )

        /**
         * Applies block to the current uiState value, and only while the request still matches.
         */
        private fun DetailsViewModel.updateIfCurrent(
            section: AddonStreamResult,
            itemId: Int,
            mediaType: MediaType,
            block: (DetailsUiState) -> DetailsUiState,
        ) {
            if (!isCurrentRequest(this, section, itemId, mediaType)) return
            uiState.value = block(uiState.value)
        }

        /**
         * Rethrows cancellation; any other Throwable from block becomes null, so callers treat
         * null as a failure.
         */
        internal suspend fun <T> runSuspendCatching(label: String, block: suspend () -> T): T? =
            try {
                block()
            } catch (error: CancellationException) {
                throw error
            } catch (_: Throwable) {
                null
            }
    }
}
