/*
 * Polls the events endpoint for sync events after sinceId, asking for up to 500, and packages the
 * reply as PrimeHubEvents. EventsFetcher wraps that call as a suspend function value; the scope it
 * receives is ignored.
 */
package app.sync3

import kotlinx.coroutines.CoroutineScope

suspend fun fetchEvents(
    client: ApiClient,
    token: String,
    sinceId: Long,
    profileId: String?
): PrimeHubEvents {
    val params = client.toNonBlankMap(
        "since_id" to sinceId.toString(),
        "profile_id" to profileId?.takeIf { it.isNotBlank() },
        "limit" to 500.toString()
    )
    val json = client.fetchJson(token, "app/events", params, ApiClient.delayMedium)
    return PrimeHubEvents(
        events = ApiClient.parseList(json.optJSONArray("events")) { item -> client.parseSyncEvent(item) },
        lastId = json.optLong("last_id", sinceId),
        oldestAvailableId = json.optLong("oldest_available_id", 0L).coerceAtLeast(0L),
        latestId = json.optLong("latest_id", json.optLong("last_id", sinceId)).coerceAtLeast(0L),
        gapDetected = json.optBoolean(
            "gap_detected",
            json.optBoolean("full_reconciliation_required", false)
        )
    )
}

/**
 * [fetchEvents] as the block SourceFetcher runs on the IO dispatcher: [token] and [profileId] as
 * the realtime client passes them, events after [sinceId].
 */
class EventsFetcher(
    private val api: PrimeHubApi,
    private val token: String,
    private val sinceId: Long,
    private val profileId: String?,
) : suspend (CoroutineScope) -> PrimeHubEvents {
    override suspend fun invoke(scope: CoroutineScope): PrimeHubEvents = fetchEvents(api, token, sinceId, profileId)
}
