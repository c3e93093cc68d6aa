/*
 * Fetches one page of continue-watching entries for a profile and cursor, with completed items
 * excluded. The limit is clamped to 1..500, so 0 is sent as "1" and 1000 as "500".
 */
package app.sync3

import org.json.JSONObject

suspend fun PrimeHubApi.continueWatchingCall(
    service: PrimeHubApi,
    token: String,
    profileId: String,
    cursor: String,
    limit: Int
): JSONObject {
    val response: JSONObject =
        service.fetchJsonWithDefaults(
            token,
            "sync/v2/continue-watching",
            service.toNonBlankMap(
                "profile_id" to profileId,
                "cursor" to cursor,
                "limit" to limit.coerceIn(1, 500).toString(),
                "include_completed" to "0"
            ),
            PrimeHubApi.delaySlow
        )
    // org.json throws if the key is missing or does not hold an object.
    return response.getJSONObject("continue_watching")
}
