/*
 * Executes the request with PrimeHubRetry's delayTiny policy and returns the closed response's
 * body parsed to JSON.
 */
package app.sync3

import okhttp3.Request
import org.json.JSONObject

internal suspend fun accountInfoParse(c: PrimeHubApi, req: Request): JSONObject =
    PrimeHubRetry.execute(c.httpClient, req, policy = PrimeHubApi.delayTiny).use { res ->
        c.parseResponseBody(res)
    }
