/*
 * Requests content advisories for a title or episode and turns the JSON reply into a
 * ContentAdvisory. The parameters are normalized first, with ids trimmed and lowercased and
 * numbers floored, before they pass through toNonBlankMap. Warnings are read from at most the
 * first five array slots, then filtered and clamped.
 */
package app.sync3

import org.json.JSONArray
import java.util.Locale

suspend fun fetchContentAdvisories(
    client: ApiClient,
    authHeader: String,
    mediaType: String,
    tmdbId: Int,
    imdbId: String,
    episodeImdbId: String?,
    season: Int?,
    episode: Int?
): ContentAdvisory {
    // A tmdbId below 1 is sent as "1", and a blank episode id becomes null.
    val params = client.toNonBlankMap(
        "media_type" to mediaType,
        "tmdb_id" to tmdbId.coerceAtLeast(1).toString(),
        "imdb_id" to imdbId.trim().lowercase(Locale.ROOT),
        "episode_imdb_id" to episodeImdbId?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() },
        "season" to season?.coerceAtLeast(0)?.toString(),
        "episode" to episode?.coerceAtLeast(0)?.toString()
    )
    val json = client.fetchJson(authHeader, "content-advisories", params, ApiClient.delayQuick)
    val warnings = ArrayList<ContentAdvisoryWarning>()
    val arr = json.optJSONArray("warnings") ?: JSONArray()
    // Only the first five slots are examined. An invalid item among them lowers the count rather
    // than letting a later item take its place.
    val maxWarnings = arr.length().coerceAtMost(5)
    for (i in 0 until maxWarnings) {
        val item = arr.optJSONObject(i) ?: continue
        val code = item.optString("code").uppercase(Locale.ROOT)
        val severity = item.optString("severity").trim().lowercase(Locale.ROOT)
        val label = item.optString("label").trim().take(48)
        val severityLabel = item.optString("severity_label").trim().take(24)
        // Items with no code or label, or with an unknown severity, are skipped. severityLabel may
        // stay empty.
        if (code.isBlank() || label.isBlank() || severity !in setOf("mild", "moderate", "severe")) continue
        warnings += ContentAdvisoryWarning(
            code = code,
            label = label,
            severity = severity,
            severityLabel = severityLabel,
            totalVotes = item.optInt("total_votes", 0).coerceAtLeast(0),
            concernVotes = item.optInt("concern_votes", 0).coerceAtLeast(0),
            confidence = item.optDouble("confidence", 0.0).toFloat().coerceIn(0f, 1f)
        )
    }
    return ContentAdvisory(
        status = json.optString("status", "no_data").trim().lowercase(Locale.ROOT),
        imdbId = ApiClient.optNonEmptyString("imdb_id", json),
        warnings = warnings.toList(),
        generalForSeries = json.optBoolean("general_for_series", false),
        policyRevision = json.optString("policy_revision").trim().take(64),
        stale = json.optBoolean("stale", false)
    )
}
