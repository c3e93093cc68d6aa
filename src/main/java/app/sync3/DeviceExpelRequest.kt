/*
 * Builds the expel request with the credentials and device id as a JSON body, runs it through
 * PrimeHubRetry.execute on the api's HTTP client, and returns what
 * BootstrapClient.parseJsonResponseV2a makes of the status code, body text and Retry-After header.
 */
package app.sync3

import androidx.lifecycle.d1_2
import org.json.JSONObject
import rh.RequestBody.Companion.toRequestBody
import app.dns.RequestTag

/**
 * Sends a POST request to "auth/expel-device" to kick a device out of the account.
 */
class DeviceExpelRequest(private val login: String, private val password: String, private val deviceId: Long, private val api: BootstrapClient) {
    suspend operator fun invoke(
    ): JSONObject {
        // The login is lowercased before sending, and device_id goes in as a JSON number.
        val bodyJson = JSONObject()
            .put("login", login.lowercase())
            .put("password", password.lowercase())
            .put("device_id", deviceId)

        val builder = d1_2(12)
        builder.R(PrimeHubRetry.buildApiUrl("auth/expel-device"))
        BootstrapClient.jsonPostHeaders(builder)
        builder.P(RequestTag::class.java, RequestTag())
        builder.I("POST", bodyJson.toString().toRequestBody(api.jsonMediaType))
        val request = builder.s()

        return PrimeHubRetry.execute(api.httpClient, request).use { response ->
            val code = response.code
            // A missing body reaches the parser as empty text.
            val text = response.body?.string()
            BootstrapClient.parseJsonResponseV2a(text ?: "", code, response.header("Retry-After"))
        }
    }
}
