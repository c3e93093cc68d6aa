/*
 * Resolves display metadata for the player screen from the TMDB services and holds the latest
 * values. resolveMetadata first publishes a logo, then fetches movie or show details, with a
 * second fetch without a language when localized text is blank. It merges the results with the
 * values already held in the fields, then writes them back to the fields and into the private UI
 * state flow. Both lateinit services must be assigned before any call.
 */
package player

import androidx.lifecycle.ViewModel
import com.zenvaria.tv.data.api.TmdbMovieDetails
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TmdbTvDetails
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ratings.movieCertification
import ratings.tvCertification

/**
 * The public fields hold the last accepted metadata; resolveMetadata reads them as fallbacks and
 * overwrites them only after its final request check passes.
 */
class PlayerViewModel : ViewModel() {
    var posterUrl: String? = null
    var backdropUrl: String? = null
    var episodeTitle: String? = null
    var originalLanguage: String? = null
    var tagline: String? = null
    var releaseYear: Int? = null
    var certification: String? = null
    /**
     * If either lateinit property is unset, its access throws
     * UninitializedPropertyAccessException, which the generic catch in resolveMetadata swallows,
     * so nothing is fetched or published.
     */
    lateinit var mediaRepository: MediaDetailsRepository
    lateinit var streamApiService: TmdbService
    private val _uiState = MutableStateFlow(PlayerUiState())
    var title: String? = null

    // Loads movie or TV metadata from TMDB, retries without a language when the localized text is
    // missing, and publishes the result only while the request is still current.
    suspend fun resolveMetadata(
        mediaType: MediaType,
        tmdbId: Int,
        season: Int?,
        episode: Int?,
        generation: Long
    ) {
        try {
            val language = loadLanguage()
            // These locals copy the current fields so new values can be merged over them without
            // touching the fields before the final request check.
            var originalLanguage = this.originalLanguage
            var tagline = this.tagline
            var releaseYear = this.releaseYear
            val previousCertification = this.certification

            // A failed logo lookup counts as no logo, but cancellation is rethrown so the
            // coroutine still stops.
            val logoUrl = try {
                mediaRepository.getLogoUrl(mediaType, tmdbId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // The logo is published early, before the slower detail fetch, and only if
            // matchesRequest with the same arguments still holds.
            if (logoUrl != null && !logoUrl.isBlank() &&
                matchesRequest(tmdbId, generation, mediaType, season, episode)
            ) {
                _uiState.update { state -> state.copy(logoUrl = logoUrl) }
            }

            // Starts from the previous year, such as 2019 giving "2019", and is replaced by the
            // first four characters of a date, so "2021-03-05" gives "2021".
            var yearText = releaseYear?.toString()
            val title: String?
            val backdropUrl: String?
            val posterUrl: String?
            val overview: String?
            val certification: String?
            var episodeTitle: String? = null
            var episodeOverview: String? = null

            if (mediaType == MediaType.TV) {
                // A failure here is not caught locally, so it ends the whole call in the outer
                // catch; only the early logo may already be published.
                val show = streamApiService.fetchShow(tmdbId, "", language, "content_ratings")
                val fallback: TmdbTvDetails? =
                    if (language == null || show.name.isNotBlank() && !show.overview.isNullOrBlank()) {
                        null
                    } else {
                        runSuspendCatching {
                            streamApiService.fetchShow(tmdbId, "", null, "content_ratings")
                        }.getOrNull()
                    }

                title = nullIfBlank(show.name) ?: nullIfBlank(fallback?.name) ?: this.title
                val showBackdrop = show.backdropPath
                // A null path yields a null URL. When published, a null backdrop keeps the earlier
                // state value, but a null poster replaces it.
                backdropUrl = if (showBackdrop != null) "https://image.tmdb.org/t/p/original$showBackdrop" else null
                val showPoster = show.posterPath
                posterUrl = if (showPoster != null) "https://image.tmdb.org/t/p/w780$showPoster" else null
                originalLanguage = show.originalLanguage ?: originalLanguage
                tagline = nullIfBlank(show.tagline) ?: nullIfBlank(fallback?.tagline) ?: tagline
                overview = nullIfBlank(show.overview) ?: nullIfBlank(fallback?.overview)
                val firstAirDate = show.firstAirDate
                if (firstAirDate != null) {
                    yearText = firstAirDate.take(4)
                }
                // The localized ratings are tried first, then the fallback ratings, then the
                // certification held before this call.
                certification = tvCertification(show.contentRatings)
                    ?: tvCertification(fallback?.contentRatings)
                    ?: previousCertification
                // A year text that does not parse, such as "20ab", keeps the old releaseYear, but
                // it is still published as the year below.
                releaseYear = yearText?.toIntOrNull() ?: releaseYear

                // Episode text is fetched only when both season and episode are given; otherwise
                // both episode values stay null.
                if (season != null && episode != null) {
                    val localized = runSuspendCatching {
                        mediaRepository.getEpisode(tmdbId, season, episode, language)
                    }.getOrNull()?.let { EpisodeTranslation(it.name, it.overview) }

                    val fallbackEpisode =
                        if (language == null ||
                            !localized?.name.isNullOrBlank() && !localized?.overview.isNullOrBlank()
                        ) {
                            null
                        } else {
                            runSuspendCatching {
                                mediaRepository.getEpisode(tmdbId, season, episode, null)
                            }.getOrNull()?.let { EpisodeTranslation(it.name, it.overview) }
                        }

                    // The show overview is passed along with both episode translations, either of
                    // which may be null.
                    val episodeText = pickEpisodeText(localized, fallbackEpisode, overview)
                    episodeTitle = episodeText.title
                    episodeOverview = episodeText.overview
                }
            } else {
                val movie = streamApiService.fetchMovie(tmdbId, "", language, "release_dates")
                val fallback: TmdbMovieDetails? =
                    if (language == null || movie.title.isNotBlank() && !movie.overview.isNullOrBlank()) {
                        null
                    } else {
                        runSuspendCatching {
                            streamApiService.fetchMovie(tmdbId, "", null, "release_dates")
                        }.getOrNull()
                    }

                title = nullIfBlank(movie.title) ?: nullIfBlank(fallback?.title) ?: this.title
                val movieBackdrop = movie.backdropPath
                backdropUrl = if (movieBackdrop != null) "https://image.tmdb.org/t/p/original$movieBackdrop" else null
                val moviePoster = movie.posterPath
                posterUrl = if (moviePoster != null) "https://image.tmdb.org/t/p/w780$moviePoster" else null
                val movieLanguage = movie.originalLanguage
                if (movieLanguage != null) {
                    originalLanguage = movieLanguage
                }
                tagline = nullIfBlank(movie.tagline) ?: nullIfBlank(fallback?.tagline) ?: tagline
                overview = nullIfBlank(movie.overview) ?: nullIfBlank(fallback?.overview)
                val releaseDate = movie.releaseDate
                if (releaseDate != null) {
                    yearText = releaseDate.take(4)
                }
                certification = movieCertification(movie.releaseDates)
                    ?: movieCertification(fallback?.releaseDates)
                    ?: previousCertification
                val parsedYear = yearText?.toIntOrNull()
                if (parsedYear != null) {
                    releaseYear = parsedYear
                }
            }

            // This runs before any field is assigned below, so it sees the fields as they were
            // before this call.
            val metadataLine = buildMetadataLine()

            // Returning here discards every fetched value, so a stale call cannot overwrite the
            // fields or the state.
            if (!matchesRequest(tmdbId, generation, mediaType, season, episode)) return

            this.title = title
            this.posterUrl = posterUrl
            this.backdropUrl = backdropUrl
            this.episodeTitle = episodeTitle
            this.originalLanguage = originalLanguage

            // A null language is stored as an empty string, and the state is rewritten only when
            // that value changes.
            if (_uiState.value.originalLanguage != (originalLanguage ?: "")) {
                _uiState.value = _uiState.value.copy(originalLanguage = originalLanguage ?: "")
            }

            this.tagline = tagline
            this.releaseYear = releaseYear
            this.certification = certification

            // Title, poster, overview and the episode values are replaced even when null; only
            // backdrop and logo fall back to the values already shown.
            _uiState.value = _uiState.value.copy(
                title = title,
                posterUrl = posterUrl,
                backdropUrl = backdropUrl ?: _uiState.value.backdropUrl,
                logoUrl = logoUrl ?: _uiState.value.logoUrl,
                metadataLine = metadataLine,
                episodeTitle = episodeTitle,
                episodeOverview = episodeOverview,
                overview = overview,
                year = yearText,
                certification = certification
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not absorbed by the generic catch below.
            throw e
        } catch (e: Exception) {
            // Metadata is optional; on failure the current state is left as it is.
        }
    }
}
