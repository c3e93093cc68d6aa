/*
 * Requests sync/v2/manifest for one profile using PrimeHubApi.SYNC_TIMEOUTS and returns the nested
 * manifest object; the cast or getJSONObject throws when the response is not an object or lacks
 * one.
 */
package app.sync3

import org.json.JSONObject

class SyncManifestFetcher(
    private val client: PrimeHubApi,
    private val accountKey: String,
    private val profileId: String,
) {
    suspend operator fun invoke(
    ): JSONObject {
        val query = mapOf("profile_id" to profileId)
        val timeouts = PrimeHubApi.SYNC_TIMEOUTS

        return (client.fetchJsonWithQuery(
            accountKey = accountKey,
            path = "sync/v2/manifest",
            query = query,
            timeouts = timeouts,
        ) as JSONObject).getJSONObject("manifest")
    }
}
