/*
 * Fetches source counts with the app delay settings, returning null on a 404 and rethrowing every
 * other SyncException.
 */
package app.sync3

import org.json.JSONObject

class FetchSourceCounts(
    private val client: PrimeHubApi,
    private val accessToken: String
) {
    suspend operator fun invoke(): JSONObject? {
        return try {
            client.fetchJsonWithDefaults(
                accessToken,
                "app/source-counts",
                emptyMap(),
                PrimeHubApi.APP_DELAY_CONFIG
            )
        } catch (e: SyncException) {
            if (e.code == 404) null else throw e
        }
    }
}
