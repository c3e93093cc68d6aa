/*
 * Fetches sync states for the trakt provider, optionally narrowed to one profile. It turns the
 * filter into a bare profile id and builds the app/sync-state URL with the query pairs. Then it
 * sends a GET and maps the sync_states array with JsonMapper.
 */
package app.sync3

import b8.UrlBuilder
import ug.StringUtils
import app.dns.JsonMapper
import vf.Pair3

class SyncStateFetch(
    private val repository: PrimeHubApi,
    private val authToken: String,
    private val filter: String?,
) {
    fun fetch(): Any? {
        var profileId: String? = null
        if (!(filter == null || StringUtils.isBlank(filter))) {
            // Strip the filter operator prefixes and surrounding parentheses to get the bare id.
            val stripped = StringUtils.removePrefix(StringUtils.removePrefix(StringUtils.removePrefix(filter, "eq."), "like."), "in.")
            // For example, "in.(abc)" becomes "(abc)" and then "abc". "eq.*" leaves "*", which
            // yields no profile id.
            profileId = StringUtils.removeSurrounding(stripped, '(', ')')
            if (StringUtils.isBlank(profileId) || profileId == "*") {
                profileId = null
            }
        }
        val map = PrimeHubApi.toNonBlankMap(
            repository,
            Pair3("profile_id", profileId),
            Pair3("provider", "trakt")
        )
        val url = PrimeHubRetry.buildApiUrl("app/sync-state")
        val builder = UrlBuilder(1)
        builder.parse(null, url)
        val queryBuilder = builder.build().newBuilder()
        // Each map entry becomes one query parameter on the parsed URL.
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
