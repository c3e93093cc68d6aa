/*
 * Fetches the default profile's account-sync payload with an authenticated GET and returns it, or
 * null when there is none.
 */
package app.sync3

import okhttp3.Request

private suspend fun accountSyncFetch(c: BootstrapClient, token: String?): String? {
    val builder = Request.Builder().url(PrimeHubRetry.apiUrl("app/account-sync?profile_id=default"))
    c.addAuthHeader(builder, token)
    val request = builder.get().build()
    // The response is closed after parsing; a missing data object throws, while a missing
    // account_sync or blank payload gives null.
    return PrimeHubRetry.execute(c.httpClient, request).use { res ->
        BootstrapClient.parseResponse(res.body?.string().orEmpty(), res.code, res.header("Retry-After"))
            .getJSONObject("data")
            .optJSONObject("account_sync")
            ?.optString("payload")
            ?.takeIf { it.isNotBlank() }
    }
}
