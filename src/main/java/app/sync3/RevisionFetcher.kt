/*
 * Fetches the account-sync revision for the default profile with an authenticated GET and returns
 * it only when it is exactly 64 lowercase hex characters, otherwise null. The request uses
 * BootstrapClient's auth header and is executed through ApiHttp, and use closes the response.
 */
package app.sync3

import okhttp3.Request
import java.util.regex.Pattern

object RevisionFetcher {

    suspend fun fetch(
        client: BootstrapClient,
        accessToken: String,
    ): String? {
        val request =
            Request.Builder()
                .apply {
                    url(ApiHttp.buildApiUrl("app/account-sync/revision?profile_id=default"))
                    client.addAuthHeader(this, accessToken)
                    get()
                }.build()
        return ApiHttp
            .executeSuspending(client.httpClient, request)
            .use { response ->
                when (response.code) {
                    // A 404 or 405 returns null without reading the body.
                    404, 405 -> {
                        null
                    }

                    else -> {
                        // A missing body becomes an empty string before parsing.
                        val rawBody = response.body?.string().orEmpty()
                        val payload =
                            BootstrapClient.parseResponse(
                                rawBody,
                                response.code,
                                response.header("Retry-After"),
                            )
                        // A missing "data" or "sync_revision" object yields null.
                        val data = payload.optJSONObject("data") ?: return null
                        val sync = data.optJSONObject("sync_revision") ?: return null
                        val revision =
                            sync.optString("revision")
                                ?.trim()
                                ?.takeIf {
                                    // Only outer whitespace is trimmed. Uppercase, shorter, longer
                                    // or empty values, such as a missing "revision", fail the
                                    // match and yield null.
                                    Pattern.compile("^[a-f0-9]{64}\$").matcher(it).matches()
                                } ?: return null
                        revision
                    }
                }
            }
    }
}
