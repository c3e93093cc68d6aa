/*
 * Registers a device by POSTing a JSON "device" object to the resolved path with the default
 * headers. A VolatileFlag is attached as the request tag. The status code, the body text and any
 * Retry-After header then go to parseRegistrationResponse.
 */
package app.sync3

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

private suspend fun BootstrapClient.deviceRegistrationCall(
    ticket: String?,
    path: String,
    options: VolatileFlag?,
    apiClient: BootstrapClient,
    deviceInfo: PrimeHubDevicePayload
) = run {
    val payload = JSONObject().put(
        "device",
        JSONObject()
            .put("android_id", deviceInfo.androidId)
            .put("manufacturer", deviceInfo.manufacturer)
            .put("model", deviceInfo.model)
            .put("brand", deviceInfo.brand)
            .put("sdk", deviceInfo.sdk)
            .put("random_key", deviceInfo.randomKey)
            .put("device_hash", deviceInfo.deviceHash)
    )
    // When the ticket is null, the "bilhete" key is left out entirely.
    if (ticket != null) payload.put("bilhete", ticket)

    val builder = Request.Builder()
    builder.url(apiClient.resolveUrl(path))
    BootstrapClient.applyDefaultHeaders(builder)
    // A fresh VolatileFlag is used when none is given, so the request always carries this tag.
    builder.tag(VolatileFlag::class.java, options ?: VolatileFlag())
    builder.method("POST", payload.toString().toRequestBody(apiClient.jsonMediaType))
    val request = builder.build()

    // The response is closed after the body is read, and a missing body reaches the parser as an
    // empty string.
    apiClient.httpClient.awaitResponse(request).use { response ->
        apiClient.parseRegistrationResponse(
            response.code,
            response.body?.string() ?: "",
            response.header("Retry-After")
        )
    }
}
