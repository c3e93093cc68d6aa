/*
 * Requests a Trakt token by POSTing a JSON payload through a proxy, signed with the current
 * session's bearer token. It then maps an HTTP error to an IllegalStateException or parses the
 * body into a TraktTokenResponse.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktTokenResponse
import app.dns.HttpClients
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import session.AuthSession

internal class TraktProxyTokenRequest(
    private val path: String,
    private val payload: JSONObject,
    private val repository: TraktRepository,
) {
    suspend operator fun invoke(): TraktTokenResponse {
        val url =
            "https://api.streambox.example/api/v1".trimEnd('/') + "/proxy/trakt"
        // The proxy receives the Trakt path and HTTP method as query parameters
        val proxyUrl =
            url.toHttpUrl().newBuilder()
                .addQueryParameter("path", path)
                .addQueryParameter("method", "POST")
                .build()
        // A blank token is treated as if there were no session, so the request is never sent
        // without authorization.
        val sessionToken =
            if (AuthSession.isSignedIn.value) AuthSession.accessToken.takeUnless { it.isBlank() } else null
        val authorization = sessionToken?.let { "Bearer $it" }
            ?: throw IllegalStateException("Sessão StreamBox ausente para proxy Trakt.")
        val body = payload.toString().toRequestBody(repository.getJsonMediaType())
        val request =
            Request.Builder()
                .url(proxyUrl)
                .header("Authorization", authorization)
                .post(body)
                .build()

        val response = HttpClients.getFallbackClient()
            .newCall(request)
            .execute()

        response.use {
            // A missing body becomes an empty string, so error parsing and JSON decoding always
            // get text.
            val responseBody = it.body?.string().orEmpty()

            if (!it.isSuccessful) {
                val errorMessage = repository.parseTraktErrorMessage(responseBody)

                // A 400 from the device-token path that matches the generic failure text or
                // contains status 400 is reported as authorization_pending instead of the parsed
                // message.
                if (
                    path == "/oauth/device/token" &&
                    it.code == 400 &&
                    (errorMessage == "Falha na solicitação do token do Trakt" || responseBody.contains("\"status\":400"))
                ) {
                    throw IllegalStateException("authorization_pending")
                }

                throw IllegalStateException(errorMessage)
            }

            // A null result from Gson, such as for an empty body, becomes an exception rather than
            // a null return.
            return repository.getGson().fromJson(
                responseBody,
                TraktTokenResponse::class.java,
            ) ?: throw IllegalStateException("A resposta do token do Trakt veio vazia")
        }
    }
}
