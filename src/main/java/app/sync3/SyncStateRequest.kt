package app.sync3

import com.zenvaria.tv.data.api.DetailsResponse
import org.json.JSONObject

class SyncStateRequest(private val client: PrimeHubApi, private val profileId: String, private val traktSource: DetailsResponse) {
    suspend operator fun invoke() {
        // Without an active profile the id "default" is sent; state goes under provider "trakt",
        // key "main".
        val primeHubPayload = JSONObject()
            .put("profile_id", traktSource.activeProfileId() ?: "default")
            .put("provider", "trakt")
            .put("state_key", "main")
            .put("state_value", JSONObject(client.jsonCache.toJson(traktSource)))

        PrimeHubApi.postJson(client, profileId, "app/sync-state", primeHubPayload)
    }
}
