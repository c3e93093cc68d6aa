/*
 * Immutable record of one title's key, optional external ids, title variants and year.
 */
package app.sync3

data class PrimeHubCatalogAvailabilityReference(
    val key: String,
    val mediaType: String?,
    val tmdbId: Int?,
    val imdbId: String?,
    val title: String?,
    val titles: List<String>,
    val year: Int?,
)
