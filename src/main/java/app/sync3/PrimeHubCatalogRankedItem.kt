/*
 * Holds one ranked catalog title: its media type and TMDB id, titles and overview, popularity and
 * vote figures, image paths, genre ids, source availability, and award label and flags.
 */
package app.sync3

data class PrimeHubCatalogRankedItem(
    val mediaType: String,
    val tmdbId: Int,
    val title: String,
    val originalTitle: String?,
    val overview: String?,
    val releaseDate: String?,
    val popularity: Float,
    val voteAverage: Float,
    val voteCount: Int,
    val posterPath: String?,
    val backdropPath: String?,
    val originalLanguage: String?,
    val genreIds: List<Int>,
    val sourceAvailabilityState: String?,
    val awardLabel: String?,
    val awardWinner: Boolean,
    val awardTop: Boolean
)
