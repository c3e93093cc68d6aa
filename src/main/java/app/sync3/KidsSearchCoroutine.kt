/*
 * Queries the catalog search endpoint for a kids audience and turns the JSON reply into typed
 * results. kidsSearch sends the request through PrimeHubApi and keeps only valid movies and series
 * from the returned items. It then wraps them with the paging cursor, policy revision and
 * availability fields from the same reply. PrimeHubKidsSearchItem carries one parsed entry.
 */
package app.sync3

import org.json.JSONArray

suspend fun kidsSearch(
    client: PrimeHubApi,
    token: String,
    query: String,
    chip: String?,
    cursor: String?,
    limit: Int,
    kidsAge: Int,
): SearchResults {
    // A blank query or cursor is passed as null. The limit is clamped to 1..40, so 0 is sent as 1
    // and 100 is sent as 40.
    val body = client.fetchJsonWithDefaults(
        token = token,
        action = "catalog/search",
        params = client.toNonBlankMap(
            "q"    to query.takeIf { it.isNotBlank() },
            "chip"  to chip,
            "audience" to "KIDS",
            "cursor" to cursor?.takeIf { it.isNotBlank() },
            "limit" to limit.coerceIn(1, 40).toString(),
            "kids_age" to kidsAge.toString(),
        ),
    )
    val items = buildList {
        val rawItems = body.optJSONArray("items") ?: JSONArray()
        for (index in 0 until rawItems.length()) {
            val item = rawItems.optJSONObject(index) ?: continue
            // The media type is lowercased, so "TV" passes the movie/tv check below.
            val mediaType = item.optString("media_type").lowercase()
            // Uses id when tmdb_id is absent, and 0 when both are absent; the check below then
            // rejects a 0.
            val tmdbId = item.optInt("tmdb_id", item.optInt("id", 0))
            val title = item.optString("title").trim()
            // Only movies and series with an id and a title are listed.
            if (mediaType !in setOf("movie", "tv") || tmdbId <= 0 || title.isBlank()) continue
            add(
                PrimeHubKidsSearchItem(
                    mediaType = mediaType,
                    tmdbId = tmdbId,
                    title = title,
                    originalTitle = PrimeHubApi.optNonEmptyString("original_title", item),
                    overview = PrimeHubApi.optNonEmptyString("overview", item),
                    releaseDate = PrimeHubApi.optNonEmptyString("release_date", item),
                    posterPath = PrimeHubApi.optNonEmptyString("poster_path", item)?.takeIf { it.startsWith("/") },
                    backdropPath = PrimeHubApi.optNonEmptyString("backdrop_path", item)?.takeIf { it.startsWith("/") },
                    popularity = item.optDouble("popularity", 0.0).toFloat(),
                    voteAverage = item.optDouble("vote_average", 0.0).toFloat(),
                    genreIds = buildList {
                        val genres = item.optJSONArray("genre_ids") ?: JSONArray()
                        // Missing, non-numeric and non-positive genre ids are skipped, so [12, 0,
                        // "x"] yields [12].
                        for (genreIndex in 0 until genres.length()) genres.optInt(genreIndex, 0).takeIf { it > 0 }?.let { add(it) }
                    }
                )
            )
        }
    }
    // An absent or sub-1 policy_revision becomes 1. availability_mode defaults to "disabled" and
    // is trimmed and lowercased.
    return SearchResults(
        items = items,
        nextCursor = PrimeHubApi.optNonEmptyString("next_cursor", body),
        configRevision = body.optInt("policy_revision", 1).coerceAtLeast(1),
        availabilityMode = body.optString("availability_mode", "disabled").trim().lowercase(),
        availabilityConfigSignature = PrimeHubApi.optNonEmptyString("availability_configuration_signature", body),
        kidsAge = PrimeHubApi.optNullableInt("kids_age", body)
    )
}

/**
 * Holds one search hit. kidsSearch keeps poster and backdrop paths only when they begin with a
 * slash.
 */
data class PrimeHubKidsSearchItem(
    val mediaType: String,
    val tmdbId: Int,
    val title: String,
    val originalTitle: String?,
    val overview: String?,
    val releaseDate: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val popularity: Float,
    val voteAverage: Float,
    val genreIds: List<Int>,
)
