/*
 * Asks a provider's player_api endpoint for account details and turns the reply into a
 * SubscriptionStatus. A request is built, executed on the repository's HTTP client, and then
 * parsed against the provider reference clock. Failing to build the request, a network exception,
 * a blocked or unsuccessful response, and any exception from reading or parsing all give UNKNOWN.
 * Coroutine cancellation is rethrown instead.
 */
package com.zenvaria.tv.data.repository

import http.CachePolicy
import app.dns.HttpClients
import net.ProviderClock
import app.dns.ProviderRouter
import app.dns.SubscriptionChecker
import net.SubscriptionStatus
import java.util.concurrent.CancellationException
import java.net.URLEncoder

private class AccountInfoFetcher(private val repo: IptvRepository, private val creds: XtreamCredentials) {
    suspend fun fetch(): SubscriptionStatus {
        val unknown = SubscriptionStatus.UNKNOWN
        // Any exception while building the request ends the fetch with UNKNOWN before any network
        // call is made.
        val builtRequest = runCatching {
            val request = androidx.lifecycle.d1_2(12)
            // Username and password are URL-encoded as UTF-8, so a password such as "a&b" is sent
            // as "a%26b" and cannot split the query string.
            request.R("${creds.baseUrl}/player_api.php?username=${URLEncoder.encode(creds.username, "UTF-8")}&password=${URLEncoder.encode(creds.password, "UTF-8")}")
            val userAgent = HttpClients.userAgent
            // The fixed VLC-style agent is used only when the shared agent is blank.
            request.G("User-Agent", if (userAgent.isBlank()) "VLC/3.0.20 LibVLC/3.0.20" else userAgent)
            request.G("Accept", "application/json,*/*")
            request.v(CachePolicy.FORCE_NETWORK)
            request.D()
            request.s()
        }.getOrNull() ?: return unknown
        val response = try {
            repo.httpClient.newCall(builtRequest).execute()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return unknown
        }
        return try {
            // The use block closes the response on every branch, including when parsing throws.
            response.use {
                if (ProviderRouter.isBlockedResponse(it) || !it.isSuccessful) {
                    unknown
                } else {
                    // peekBody reads at most 65,536 bytes, so a longer body reaches the parser
                    // truncated.
                    SubscriptionChecker.parseStatus(ProviderClock.referenceTimeMs.value, it.peekBody(64 * 1024L).string())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            unknown
        }
    }
}
