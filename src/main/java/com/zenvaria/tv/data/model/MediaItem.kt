package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * A movie or a show as the app lists it: a card in a row, a search hit, a details page.
 *
 * id is the TMDB id. year, runtime ("2h 5m"), the ratings ("7.5") and releaseDate are already
 * formatted for display; an empty string means unknown. posterUrl and backdropUrl are full image
 * URLs. certification is the age rating of the preferred country. uiNameLocalized is the
 * original title, languageChoices the other titles a search may match, and
 * overviewSourceLanguageHint an overview taken from a translation when TMDB had none of its own.
 * Serializable, because categories of items pass through saved state.
 *
 * isPlaceholder marks the empty cards home rows show while they load (CatalogMerger,
 * ContinueWatchingRowUpdater and RowListContent build them with a non-positive id and a blank
 * title; the row filters skip them). isWatched is set on continue-watching cards that are fully
 * watched (ContinueWatchingMerge copies it over; the row updaters test it). Both added from those
 * callers.
 *
 * rating is the rating shown on cards and sorted by: the details loaders set it to the IMDb
 * rating they fetch (MovieDetailsLoader, TvSeasonsLoader).
 *
 * imdbId is the title's IMDb id ("tt..."), empty when unknown: the availability lookup
 * (CatalogAvailabilityRepository), the subtitle and mark-watched paths read it. Guess: no
 * builder of a MediaItem sets it yet, so it stays empty until one does.
 */
data class MediaItem(
    val id: Int,
    val title: String,
    val subtitle: String = "",
    val overview: String = "",
    val year: String = "",
    val releaseDate: String? = null,
    val releaseInfo: String? = null,
    val runtime: String? = null,
    val imdbRating: String = "",
    val tmdbRating: String = "",
    val rating: String = "",
    val certification: String? = null,
    val mediaType: MediaType = MediaType.MOVIE,
    val posterUrl: String = "",
    val backdropUrl: String? = null,
    val genreIds: List<Int> = emptyList(),
    val originalLanguage: String? = null,
    val budget: Long = 0L,
    val isOngoing: Boolean = false,
    val numberOfSeasons: Int = 0,
    val status: String? = null,
    val character: String = "",
    val popularity: Float = 0f,
    val uiNameLocalized: String? = null,
    val languageChoices: List<String> = emptyList(),
    val overviewSourceLanguageHint: String? = null,
    val isPlaceholder: Boolean = false,
    val isWatched: Boolean = false,
    val posterShape: PosterShape = PosterShape.POSTER,
    val imdbId: String = "",
    /**
     * The episode a continue-watching show resumes with (the card's "T2:E3"), null for a movie or
     * any other card; ContinueWatchingRemover records it watched when the show leaves the row.
     */
    val nextEpisode: NextEpisode? = null
) : Serializable {
    /** [isWatched] under the name MarkWatchedAction's movie branch reads (the title is watched, not just started). */
    val isFullyWatched: Boolean get() = isWatched
}
