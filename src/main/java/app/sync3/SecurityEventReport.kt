/*
 * Posts one security event to the app/security-events endpoint, always sending event, stage and
 * version code, and adding mode, observed pin and reason only when they are non-null.
 */
package app.sync3

import org.json.JSONObject

class SecurityEventReport(
    private val client: PrimeHubApi,
    private val userToken: String,
    private val event: String,
    private val stage: String,
    private val versionCode: Long,
    private val mode: String?,
    private val observedPin: String?,
    private val reason: String?,
) {
    suspend fun send() {
        val requestBody = JSONObject()
            .put("event", event)
            .put("stage", stage)
            .put("version_code", if (versionCode < 0L) 0L else versionCode)
            .apply {
                mode?.let { put("mode", it) }
                observedPin?.let { put("observed_pin", it) }
                reason?.let { put("reason", it) }
            }
        PrimeHubApi.postJson(client, userToken, "app/security-events", requestBody)
    }
}
