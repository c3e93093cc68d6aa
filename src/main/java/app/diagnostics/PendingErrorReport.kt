/*
 * Pairs a stored error report's JSON with its local id and file name.
 */
package app.diagnostics

import org.json.JSONObject

data class PendingErrorReport(
    val localId: String,
    val fileName: String,
    val json: JSONObject
)
