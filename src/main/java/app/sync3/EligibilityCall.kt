/*
 * Queries catalog/eligibility with the media type, TMDB id, a fixed "BR" region and the kids age,
 * and maps the reply into PrimeHubKidsEligibility.
 */
package app.sync3

import java.util.Locale
import org.json.JSONObject

/**
 * Missing media_type and tmdb_id fall back to the request values. policy_revision defaults to 1
 * and is raised to at least 1. status defaults to "UNKNOWN" and is uppercased, and eligible
 * defaults to false.
 */
suspend fun PrimeHubApi.eligibilityCall(
    service: PrimeHubApi,
    token: String,
    mediaType: String,
    tmdbId: Int,
    kidsAge: Int
) = service.toNonBlankMap(
    "media_type" to mediaType,
    "tmdb_id" to tmdbId.toString(),
    "region" to "BR".uppercase(Locale.ROOT),
    "kids_age" to kidsAge.toString()
).let { params ->
    service.fetchJsonWithDefaults(
        token,
        "catalog/eligibility",
        params
    )
}.let { response: JSONObject ->
    PrimeHubKidsEligibility(
        mediaType = response.optString("media_type", mediaType),
        tmdbId = response.optInt("tmdb_id", tmdbId),
        policyRevision = response.optInt("policy_revision", 1)
            .coerceAtLeast(1),
        status = response.optString("status", "UNKNOWN").uppercase(Locale.ROOT),
        eligible = response.optBoolean("eligible", false),
        enforcementAge = PrimeHubApi.optNullableInt("enforcement_age", response),
        displayRating = PrimeHubApi.optNonEmptyString("display_rating", response),
        reasonCode = PrimeHubApi.optNonEmptyString("reason_code", response),
        kidsAge = PrimeHubApi.optNullableInt("kids_age", response)
    )
}
