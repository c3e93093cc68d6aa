package app.sync3

import org.json.JSONObject

/**
 * A verified source envelope in the normalized form callers get ([VerifiedEnvelope.toNormalized]):
 * its kind, id, scope and revision, the refresh and expiry times, the payload, whether it came
 * from the cache, the payload's size in UTF-8 bytes and whether a refresh is under way.
 * Missing class, written for its one builder; fields and types are the ones that call passes.
 */
data class PrimeHubSourceDescriptor(
    val sourceKind: String,
    val sourceId: String,
    val scope: String,
    val revision: String,
    val refreshAfterMs: Long,
    val expiresAtMs: Long,
    val payload: JSONObject,
    val fromCache: Boolean,
    val envelopeBytes: Int,
    val refreshInFlight: Boolean,
)
