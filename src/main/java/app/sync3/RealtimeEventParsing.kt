package app.sync3

import app.diagnostics.SessionSnapshotJson.optLongOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * The objects of a response's JSON [array] mapped with [parse] (fetchEvents' "events", the sync
 * states of SyncStateFetch); a missing array gives an empty list and entries that are not objects
 * are skipped.
 */
fun <T> PrimeHubApi.Companion.parseList(array: JSONArray?, parse: (JSONObject) -> T): List<T> {
    if (array == null) return emptyList()
    val items = ArrayList<T>(array.length())
    for (index in 0 until array.length()) {
        val item = array.optJSONObject(index) ?: continue
        items.add(parse(item))
    }
    return items
}

/**
 * One entry of app/events as a [PrimeHubRealtimeEvent]: "id" and "type" are always there, the
 * other fields (snake_case, as the backend's other fields) are null when missing, JSON null or
 * blank.
 */
fun PrimeHubApi.parseSyncEvent(item: JSONObject): PrimeHubRealtimeEvent =
    PrimeHubRealtimeEvent(
        id = item.getLong("id"),
        type = item.getString("type"),
        profileId = item.optNonEmptyString("profile_id"),
        domain = item.optNonEmptyString("domain"),
        domainRevision = item.optLongOrNull("domain_revision"),
        mutationId = item.optNonEmptyString("mutation_id"),
        deviceId = item.optLongOrNull("device_id"),
        reason = item.optNonEmptyString("reason"),
        playlistId = item.optNonEmptyString("playlist_id"),
    )
