/*
 * One change record in a sync domain, with its entity key, operation and revision.
 */
package app.sync2

import org.json.JSONObject

data class UserSyncDelta(
    val domain: String,
    val operation: String,
    val entityKey: String,
    val revision: Long,
    val mutationId: String?,
    val data: JSONObject?,
    val updatedAt: String? = null
)
