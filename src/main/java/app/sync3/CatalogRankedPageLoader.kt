/*
 * Requests one page of ranked items for a catalog collection and turns the JSON reply into a
 * PrimeHubCatalogRankedPage. The invoke method first builds the collection path and query
 * parameters from the constructor values, then calls the API once. It then maps the status and
 * filters the items array, and finally reads the paging, snapshot and policy fields with defaults.
 * Each instance holds a single request's settings, so a new loader is needed for each cursor.
 */
package app.sync3

import java.net.URLEncoder
import org.json.JSONArray

internal class CatalogRankedPageLoader(
    private val query: String,
    private val api: PrimeHubApi,
    private val token: String,
    private val mediaType: String,
    private val sort: String,
    private val limit: Int,
    private val cursor: String?,
    private val availabilityMode: String,
    private val availabilityIndexingEnabled: Boolean,
    private val audience: String,
    private val region: String?,
    private val kidsAge: Int?,
    private val awardYear: Int?,
) {
    suspend operator fun invoke(): PrimeHubCatalogRankedPage {
        // URLEncoder encodes spaces as "+", which is wrong inside a path segment, so they become
        // %20: " top rated " encodes to "top%20rated". A literal "+" in the query is already
        // encoded as %2B, so the replace leaves it alone.
        val collectionPath = URLEncoder.encode(query.trim(), "UTF-8").replace("+", "%20")
        val json = api.fetchJsonWithDefaults(
            token,
            "catalog-collections/$collectionPath/items",
            api.toNonBlankMap(
                "media_type" to mediaType,
                "sort" to sort,
                "bounded_cursor" to "1",
                "limit" to limit.coerceIn(1, 60).toString(),
                "cursor" to cursor?.takeUnless { it.isBlank() },
                "availability_mode" to availabilityMode,
                "availability_indexing_enabled" to if (availabilityIndexingEnabled) "1" else "0",
                "has_home_server" to "0",
                "audience" to audience,
                "region" to region,
                "kids_age" to kidsAge?.takeIf { audience.contains("KIDS") }?.toString(),
                "award_year" to awardYear?.takeIf { it in 1900..2100 }?.toString(),
            ),
        )
        // The match ignores case. A missing or unknown status falls to UNSUPPORTED rather than
        // failing.
        val status = when (json.optString("status", "").lowercase()) {
            "ready" -> PrimeHubCatalogStatus.READY
            "preparing" -> PrimeHubCatalogStatus.PREPARING
            else -> PrimeHubCatalogStatus.UNSUPPORTED
        }
        val itemsArray = json.optJSONArray("items") ?: JSONArray()
        val parsedItems = buildList {
            for (index in 0 until itemsArray.length()) {
                // Entries that are not JSON objects are skipped without error.
                val item = itemsArray.optJSONObject(index) ?: continue
                val tmdbId = item.optInt("tmdb_id", 0)
                val mediaKind = item.optString("media_type", "").lowercase()
                val title = item.optString("title").trim()
                // An item is dropped unless it has a positive tmdb_id, a media type of movie or
                // tv, and a non-blank title. Because of this, items can be shorter than the
                // returned array.
                if (tmdbId <= 0 || mediaKind !in setOf("movie", "tv") || title.isBlank()) continue
                val genreIds = buildList {
                    val genres = item.optJSONArray("genre_ids") ?: JSONArray()
                    for (genreIndex in 0 until genres.length()) {
                        // Non-numeric entries read as 0 and are dropped together with non-positive
                        // ids.
                        val id = genres.optInt(genreIndex, 0)
                        if (id > 0) add(id)
                    }
                }
                add(
                    PrimeHubRankedItem(
                        mediaType = mediaKind,
                        tmdbId = tmdbId,
                        title = title,
                        originalTitle = item.optNonEmptyString("original_title"),
                        overview = item.optNonEmptyString("overview"),
                        releaseDate = item.optNonEmptyString("release_date")
                            ?.takeIf { value -> value.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) },
                        popularity = item.optDouble("popularity", 0.0).toFloat(),
                        voteAverage = item.optDouble("vote_average", 0.0).toFloat(),
                        voteCount = item.optInt("vote_count", 0).coerceAtLeast(0),
                        posterPath = item.optNonEmptyString("poster_path")?.takeIf { it.startsWith("/") },
                        backdropPath = item.optNonEmptyString("backdrop_path")?.takeIf { it.startsWith("/") },
                        originalLanguage = item.optNonEmptyString("original_language"),
                        genreIds = genreIds,
                        sourceAvailabilityState = item.optString(
                            "source_availability_state",
                            "",
                        ).uppercase().takeIf { it in setOf("AVAILABLE", "UNAVAILABLE", "UNKNOWN") },
                        awardLabel = item.optJSONObject("award")?.optNonEmptyString("label")?.take(80),
                        awardWinner = item.optJSONObject("award")?.optBoolean("winner", false) == true,
                        awardTop = item.optJSONObject("award")?.optBoolean("top", false) == true,
                    ),
                )
            }
        }
        val snapshot = json.optJSONObject("snapshot")
        // contractVersion is at least 1, and itemCount is 0 when there is no snapshot. The
        // revision prefers kids_policy_revision, then policy_revision, then 0. The eligibility
        // state falls back the same way, ending in "disabled".
        return PrimeHubCatalogRankedPage(
            status = status,
            contractVersion = json.optInt("contract_version", 1).coerceAtLeast(1),
            items = parsedItems,
            nextCursor = json.optNonEmptyString("next_cursor"),
            generation = snapshot?.optNonEmptyString("generation"),
            configurationSignature = snapshot?.optNonEmptyString("configuration_signature"),
            itemCount = snapshot?.optInt("item_count", 0)?.coerceAtLeast(0) ?: 0,
            cursorHeld = json.optBoolean("cursor_held", false),
            availabilityMode = json.optString("availability_mode", "disabled").trim().lowercase(),
            availabilityIndexState = json.optString("availability_index_state", "disabled")
                .trim().lowercase(),
            availabilityConfigurationSignature = json.optNonEmptyString(
                "availability_configuration_signature",
            ),
            audience = json.optString("audience", "GENERAL").uppercase(),
            audiencePolicyRevision = json.optInt(
                "kids_policy_revision",
                json.optInt("policy_revision", 0),
            ).coerceAtLeast(0),
            eligibilityState = json.optString(
                "kids_eligibility_state",
                json.optString("eligibility_state", "disabled"),
            ).lowercase(),
            kidsAge = json.optNullableInt("kids_age"),
            awardYear = json.optNullableInt("award_year"),
        )
    }
}
