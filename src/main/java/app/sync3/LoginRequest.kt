/*
 * Builds a JSON login body from the credentials, device fields and an optional ticket, then posts
 * it to auth/login through PrimeHubRetry. The status code, body text and Retry-After header are
 * handed to the client's parseSession, which produces the result.
 */
package app.sync3

import app.dns.VolatileFlag
import java.util.Locale
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LoginRequest(
    private val login: String,
    private val password: String,
    private val device: PrimeHubDevicePayload,
    private val api: BootstrapClient,
) {
    suspend operator fun invoke(ticket: String?): PrimeHubResult<PrimeHubSession> {
        // Login and password are both lowercased with Locale.ROOT, so "User" and "PaSS" are sent
        // as "user" and "pass".
        val body = JSONObject()
            .put("login", login.lowercase(Locale.ROOT))
            .put("password", password.lowercase(Locale.ROOT))
            .put(
                "device",
                JSONObject()
                    .put("android_id", device.androidId)
                    .put("manufacturer", device.manufacturer)
                    .put("model", device.model)
                    .put("brand", device.brand)
                    .put("sdk", device.sdk)
                    .put("random_key", device.randomKey)
                    .put("device_hash", device.deviceHash),
            )
            .apply {
                // The bilhete key is added only when a ticket is given; a null ticket leaves it
                // out of the body.
                if (ticket != null) {
                    put("bilhete", ticket)
                }
            }

        val builder = okhttp3.Request.Builder()
            .url(PrimeHubRetry.buildApiUrl("auth/login"))
        BootstrapClient.addDefaultHeaders(builder)
        // Each request carries a new VolatileFlag tag, which can be read back through
        // tag(VolatileFlag::class.java).
        val request = builder
            .tag(VolatileFlag::class.java, VolatileFlag())
            .post(body.toString().toRequestBody(api.jsonMediaType))
            .build()

        // use closes the response once the body has been read; a missing body is parsed as an
        // empty string.
        PrimeHubRetry.execute(api.httpClient, request).use { response ->
            val responseBody = response.body?.string().orEmpty()
            return api.parseSession(response.code, responseBody, response.header("Retry-After"))
        }
    }
}
