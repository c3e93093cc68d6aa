/*
 * Posts a profile's mutation batch to the sync endpoint with the slow delay setting and returns
 * the response's "batch" object, which must be present.
 */
package app.sync3

import org.json.JSONArray
import org.json.JSONObject

suspend fun syncMutationsJob(apiClient: BackendApi, token: String, profileId: String, mutations: JSONArray): JSONObject {
    val payload = JSONObject().put("profile_id", profileId).put("mutations", mutations)
    return apiClient.postAndParse(token, "sync/v2/mutations", payload, BackendApi.delaySlow)
        .getJSONObject("batch")
}
