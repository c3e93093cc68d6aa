/*
 * Requests one page of deltas for a sync domain and returns only its "deltas" object. The query
 * carries the profile, revision, cursor and limit, plus a full-reconciliation flag that is sent
 * only when set.
 */
package app.sync3

import java.net.URLEncoder
import org.json.JSONObject

class FetchDeltasCoroutine(
    private val api: SyncApiClient,
    private val token: String,
    private val domain: String,
    private val profileId: String,
    private val sinceRevision: Long,
    private val cursor: String?,
    private val limit: Int,
    private val fullReconciliation: Boolean,
) {
    suspend operator fun invoke(): JSONObject {
        // URLEncoder encodes form-style, so a slash in domain cannot add a path segment and a
        // space becomes '+'.
        val path = "sync/v2/deltas/" + URLEncoder.encode(domain, "UTF-8")
        val safeRevision = sinceRevision.coerceAtLeast(0).toString()
        // The limit is clamped to 1..500, so 0 sends 1 and 900 sends 500; a negative revision
        // above becomes 0.
        val safeLimit = limit.coerceIn(1, 500).toString()
        val query = api.toNonBlankMap(
            "profile_id" to profileId,
            "since_revision" to safeRevision,
            "cursor" to cursor,
            "limit" to safeLimit,
            "full_reconciliation" to if (fullReconciliation) "1" else null,
        )
        return api.fetchJsonWithDefaults(token, path, query, SyncApiClient.delayDefault)
            .getJSONObject("deltas")
    }
}
