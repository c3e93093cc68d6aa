/*
 * Carries a parsed envelope, with its identity, revision, timing values and JSON payload.
 * toNormalized turns it into a PrimeHubSourceDescriptor and adds the cache and in-flight flags
 * that the caller passes in.
 */
package app.sync3

import java.nio.charset.StandardCharsets
import org.json.JSONObject

data class VerifiedEnvelope(
    val raw: String,
    val kind: String,
    val sourceId: String,
    val scope: String,
    val revision: String,
    val refreshAfterMs: Long,
    val expiresAtMs: Long,
    val payload: JSONObject,
    val revisionBridged: Boolean,
    val issuedAtMs: Long,
    val expiresElapsedMs: Long,
    val refreshElapsedMs: Long,
    val protocolAlias: Boolean,
) {
    fun toNormalized(
        fromCache: Boolean = false,
        refreshInFlight: Boolean = false,
    ): PrimeHubSourceDescriptor {
        // The string round-trip gives a separate copy, so removing variants does not change this
        // envelope's payload.
        val normalizedPayload = JSONObject(payload.toString())
        if (kind == "live_route") {
            normalizedPayload.remove("variants")
        }
        return PrimeHubSourceDescriptor(
            sourceKind = kind,
            sourceId = sourceId,
            scope = scope,
            revision = revision,
            refreshAfterMs = refreshAfterMs,
            expiresAtMs = expiresAtMs,
            payload = normalizedPayload,
            fromCache = fromCache,
            envelopeBytes = normalizedPayload.toString().toByteArray(StandardCharsets.UTF_8).size,
            refreshInFlight = refreshInFlight,
        )
    }
}
