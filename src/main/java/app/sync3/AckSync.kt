/*
 * Builds one JSON acknowledgement from the constructor values and posts it through the client with
 * the sync delay settings. Every call sends the same payload, because the values are fixed per
 * instance.
 */
package app.sync3

import org.json.JSONObject

/**
 * Posts a sync acknowledgement for a profile's domain to `sync/v2/ack`.
 * Negative revisions are sent as 0; counters are clamped to 0..100000.
 */
class AckSync(
    private val client: PrimeHubApi,
    private val accessToken: String,
    private val profileId: String,
    private val domain: String,
    private val revision: Long,
    private val outboxSize: Int,
    private val retryCount: Int,
    private val gapDetected: Boolean,
    private val mutationId: String?
) {
    suspend operator fun invoke() {
        val body = JSONObject()
            .put("profile_id", profileId)
            .put("domain", domain)
            .put("revision", revision.coerceAtLeast(0))
            .put("outbox_size", outboxSize.coerceIn(0, 100_000))
            .put("retry_count", retryCount.coerceIn(0, 100_000))
            .put("gap_detected", gapDetected)
        // A null, empty or whitespace-only mutation id leaves the key out of the body entirely
        // rather than sending it blank.
        mutationId?.takeIf { it.isNotBlank() }?.let { body.put("mutation_id", it) }
        // The parsed reply is discarded, so only exceptions from postAndParse reach the caller.
        client.postAndParse(
            accessToken,
            "sync/v2/ack",
            body,
            PrimeHubApi.SYNC_DELAY_CONFIG
        )
    }
}
