/*
 * Sends an authenticated GET to the account endpoint through the retrying executor, then parses
 * the response envelope and returns the account built from data.account.
 */
package app.sync3

import okhttp3.Request

/**
 * Fetches the signed-in account from the `account` endpoint.
 */
class FetchAccount(
    private val api: BootstrapClient,
    private val accessToken: String
) {
    suspend fun invoke(): PrimeHubAccount? {
        val builder = Request.Builder()
            .url(apiUrl("account"))
        api.addAuthHeader(builder, accessToken)
        val request = builder
            .get()
            .build()
        val response = api.httpClient.executeRetrying(request)
        // use closes the response even when parsing throws; a missing data or account key fails in
        // getJSONObject instead of yielding null.
        response.use {
            val root = api.parseResponse(it.body?.string().orEmpty(), it.code, it.header("Retry-After"))
            val data = root.getJSONObject("data")
            val acctJson = data.getJSONObject("account")
            return api.parseAccount(acctJson)
        }
    }
}
