package app.sync3

import b8.UrlBuilder
import app.dns.JsonMapper
import kotlin.Pair

class SyncStateFetch(
    private val repository: PrimeHubApi,
    private val authToken: String,
    private val filter: String?,
) {
    fun fetch(): Any? {
        var profileId: String? = null
        // A null or blank filter sends no profile id at all.
        if (!(filter == null || filter.isBlank())) {
            // Strip the filter operator prefixes and surrounding parentheses to get the bare id.
            val stripped = (filter.removePrefix("eq.").removePrefix("like.")).removePrefix("in.")
            // For example "in.(abc)" loses "in." and then the parentheses, leaving "abc".
            profileId = stripped.removeSurrounding("(", ")")
            // A blank result or the "*" wildcard is treated as no profile id.
            if (profileId.isBlank() || profileId == "*") {
                profileId = null
            }
        }
        val map = PrimeHubApi.toNonBlankMap(
            repository,
            Pair("profile_id", profileId),
            Pair("provider", "trakt")
        )
        val url = PrimeHubRetry.buildApiUrl("app/sync-state")
        val builder = UrlBuilder(1)
        builder.parse(null, url)
        val queryBuilder = builder.build().newBuilder()
        // Each map entry becomes one query parameter on the sync-state URL.
        for ((key, value) in map) {
            queryBuilder.addQueryParameter(key, value)
        }
        val requestUrl = queryBuilder.build().url
        return PrimeHubApi.parseList(
            repository.sendRequest(authToken, requestUrl, "GET", null, true).optJSONArray("sync_states"),
            JsonMapper(8)
        )
    }
}
