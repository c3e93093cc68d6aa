/*
 * Fetches source-descriptor verification data using its own fixed DelayConfig and returns only the
 * nested verification object.
 */
package app.sync3

import app.dns.DelayConfig
import org.json.JSONObject

class FetchVerification(
    private val client: PrimeHubApi,
    private val accessToken: String
) {
    suspend operator fun invoke(): JSONObject {
        val resp = client.fetchJsonWithDefaults(
            accessToken,
            "source-descriptors/verification",
            emptyMap(),
            DelayConfig(1800L, 2500L, 1500L, 3000L)
        )
        return resp.getJSONObject("verification")
    }
}
