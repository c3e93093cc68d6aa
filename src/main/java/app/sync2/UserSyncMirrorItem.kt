/*
 * One mirrored entity: its key, revision, JSON payload and update time.
 */
package app.sync2

import org.json.JSONObject

data class UserSyncMirrorItem(
    val entityKey: String,
    val revision: Long,
    val payload: JSONObject,
    val updatedAtMs: Long
)
