/*
 * Parsed sync state: contract version, per-domain manifests, profile rows, event watermarks and
 * the mutation batch size.
 */
package app.sync2

import org.json.JSONObject

data class UserSyncManifest(
    val contract: Int,
    val profileId: String,
    val domains: Map<String, UserSyncDomainManifest>,
    val profiles: List<JSONObject>,
    val eventsHighWatermark: Long,
    val eventsOldestAvailableId: Long,
    val mutationBatchSize: Int
)
