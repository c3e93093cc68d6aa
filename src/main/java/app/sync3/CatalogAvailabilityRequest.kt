/*
 * Posts a batch of availability references to the catalog-availability endpoint and turns the
 * reply into a map from each reference key to its state. The body holds one JSON object per
 * reference, with optional fields added only when present and non-blank, plus an optional
 * configuration signature. The reply is read leniently, so a missing states array or malformed
 * entries yield fewer map entries rather than an error.
 */
package app.sync3

import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class CatalogAvailabilityRequest(
    private val configurationSignature: String?,
    private val client: PrimeHubApi,
    private val userToken: String,
    private val references: List<PrimeHubAvailabilityReference>,
) {
    suspend fun send(): PrimeHubCatalogAvailabilityResponse {
        val requestBody = JSONObject().apply {
            put("has_home_server", false)
            put(
                "references",
                JSONArray().apply {
                    references.forEach { reference ->
                        put(
                            JSONObject()
                                .put("key", reference.key)
                                .put("media_type", reference.mediaType)
                                .apply {
                                    reference.tmdbId?.let { put("tmdb_id", it) }
                                    reference.imdbId?.takeIf(String::isNotBlank)?.let { put("imdb_id", it) }
                                    reference.title?.takeIf(String::isNotBlank)?.let { put("title", it) }
                                    // Titles are trimmed, blank ones dropped and duplicates
                                    // removed before keeping the first eight, so [" A ", "A", "",
                                    // "B"] is sent as ["A", "B"]; the field is left out when
                                    // nothing remains.
                                    val titles = reference.titles.map(String::trim)
                                        .filter(String::isNotBlank)
                                        .distinct()
                                        .take(8)
                                    if (titles.isNotEmpty()) put("titles", JSONArray(titles))
                                    reference.year?.let { put("year", it) }
                                },
                        )
                    }
                },
            )
            // A blank signature is treated like a missing one and left out of the body.
            configurationSignature
                ?.takeIf(String::isNotBlank)
                ?.let { put("configuration_signature", it) }
        }
        val response = PrimeHubApi.postJson(client, userToken, "catalog-availability", requestBody)
        val states = response.optJSONArray("states") ?: JSONArray()
        val statesByKey = buildMap {
            for (index in 0 until states.length()) {
                val state = states.optJSONObject(index) ?: continue
                val key = state.optTrimmedString("key")
                val value = state.optTrimmedString("state").uppercase(Locale.ROOT)
                // Only non-blank keys with one of the three known states are kept, upper-casing
                // first, so "available" counts while "partial" is dropped; a repeated key keeps
                // its last state.
                if (key.isNotBlank() && value in setOf("AVAILABLE", "UNAVAILABLE", "UNKNOWN")) {
                    put(key, value)
                }
            }
        }
        return PrimeHubCatalogAvailabilityResponse(
            configurationSignature = response.optTrimmedString("configuration_signature"),
            indexState = response.optString("index_state", "unknown").trim().lowercase(Locale.ROOT),
            statesByKey = statesByKey,
        )
    }
}
