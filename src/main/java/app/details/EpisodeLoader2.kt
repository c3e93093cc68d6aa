/*
 * Picks a season and episode for a series, then either hands it to the view model's resume check
 * or prefetches its streams. load takes the title and release year from the UI state's item,
 * falling back to the media item. It warms the stream identity twice: first without an IMDb id,
 * then with the one from titleDeferred. The three deferred results, caller hints and defaults then
 * choose the target episode. Failures of the deferreds and the repository calls are dropped;
 * cancellation from the repository calls is rethrown.
 */
package app.details

import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

private class EpisodeLoader2(
    private val repository: DetailsViewModel,
    private val state: DetailsUiState,
    private val media: MediaItem,
    private val seasonHint: Int?,
    private val defaultSeason: Int,
    private val episodeHint: Int?,
    private val mediaId: Int,
    private val titleDeferred: Deferred<ExternalIds?>,
    private val detailsDeferred: Deferred<ResumeInfo?>,
    private val creditsDeferred: Deferred<List<Episode>>?,
) {
    private var title: String = ""
    private var year: Int? = null
    private var externalIds: ExternalIds? = null
    private var seasonEpisode: ResumeInfo? = null

    suspend fun CoroutineScope.load() {
        repository.prefetchTitleSearch()

        title = state.item?.title?.ifBlank { media.title } ?: media.title
        // Year is the first four characters parsed as a number, so "2019-05-01" gives 2019; a date
        // starting with non-digits gives null.
        year = (state.item?.releaseDate?.ifBlank { media.releaseDate } ?: media.releaseDate)
            ?.take(4)?.toIntOrNull()

        // With a blank title, nothing is warmed, no deferred is awaited and no prefetch happens.
        if (title.isBlank()) return

        // Best effort: only cancellation is propagated.
        try {
            repository.streamRepository.warmTmdbIdentity(mediaId, year, title, null)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
        }

        // A failed lookup becomes null, so the second warm-up still runs with a null IMDb id.
        externalIds = runCatching { titleDeferred.await() }.getOrNull()

        try {
            repository.streamRepository.warmTmdbIdentity(mediaId, year, title, externalIds?.imdbId)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
        }

        seasonEpisode = runCatching { detailsDeferred.await() }.getOrNull()

        val episodesList: List<Episode> =
            creditsDeferred?.let { runCatching { it.await() }.getOrNull() } ?: emptyList()
        // Each choice falls through in order: with no season hint, resume season 2 wins over a
        // first listed episode in season 1.
        val targetSeason = seasonHint
            ?: seasonEpisode?.season
            ?: episodesList.firstOrNull()?.seasonNumber
            ?: defaultSeason
        val targetEpisodeNumber = episodeHint
            ?: seasonEpisode?.episode
            ?: episodesList.firstOrNull()?.episodeNumber
            ?: 1
        seasonEpisode = null

        // When the resume check returns true, the stream prefetch below is skipped.
        if (repository.resolveEpisodeResume(
                mediaId = mediaId,
                seasonNumber = targetSeason,
                episodeNumber = targetEpisodeNumber,
                episodesList = episodesList,
            )
        ) return

        try {
            repository.streamRepository.prefetchEpisodeStreams(
                mediaId,
                year,
                title,
                externalIds?.imdbId,
                targetSeason,
                targetEpisodeNumber,
            )
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
        }
    }
}
