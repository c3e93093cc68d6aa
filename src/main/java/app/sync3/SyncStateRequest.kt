/*
 * Posts the given record to app/sync-state as the main trakt sync state of its active profile.
 */
package app.sync3

import com.zenvaria.tv.data.api.DetailsResponse
import org.json.JSONObject

class SyncStateRequest(private val client: PrimeHubApi, private val token: String, private val record: DetailsResponse) {
    suspend operator fun invoke() {
        // The profile falls back to "default" when none is active. The record is serialized with
        // gson and parsed back into a JSONObject, so it nests as an object.
        val primeHubPayload = JSONObject()
            .put("profile_id", record.activeProfileId() ?: "default")
            .put("provider", "trakt")
            .put("state_key", "main")
            .put("state_value", JSONObject(client.gson.toJson(record)))

        PrimeHubApi.postJson(client, token, "app/sync-state", primeHubPayload)
    }
}
