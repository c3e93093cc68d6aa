/*
 * Exchanges a Trakt refresh token for a new token through a proxy endpoint, posting the refresh
 * grant as JSON with the caller's bearer header. ensureActionAccount runs before the request and
 * again once the response arrives. A non-success status throws with the errorBodyMessage text, and
 * a null decode throws too.
 */
package com.zenvaria.tv.data.repository

import app.dns.HttpClients
import com.zenvaria.tv.data.api.TraktToken
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun TraktRepository.refreshTraktToken(
    actionAccount: ActionAccount,
    refreshToken: String,
    bearer: String,
): TraktToken {
    ensureActionAccount(actionAccount)
    val target = "https://api.example/api/v1".trimEnd('/') + "/proxy/trakt"
    val url = target.toHttpUrl().newBuilder()
        .addQueryParameter("path", "/oauth/token")
        .addQueryParameter("method", "POST")
        .build()

    val body = JSONObject()
        .put("refresh_token", refreshToken)
        .put("grant_type", "refresh_token")
        .toString()

    val request = Request.Builder()
        .url(url)
        .header("Authorization", bearer)
        .post(body.toRequestBody(jsonMediaType))
        .build()

    // execute blocks the calling thread, and use closes the response even when a throw follows.
    return HttpClients.client().newCall(request).execute().use { response ->
        ensureActionAccount(actionAccount)
        val rawBody = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            throw IllegalStateException(errorBodyMessage(rawBody))
        }
        json.decode(TraktToken::class.java, rawBody) ?: throw IllegalStateException(
            "A resposta de atualização do token Trakt veio vazia"
        )
    }
}
