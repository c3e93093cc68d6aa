package app.livetv

import app.dns.DnsUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * OkHttp interceptor that relaxes the timeouts of every request that is not a plain GET.
 *
 * Behaviour:
 * - GET requests without the header X-PrimeHub-Relaxed-Timeout pass unchanged.
 * - All others (or GET with header X-PrimeHub-Relaxed-Timeout) get read=90s; when the
 *   request carries no DnsUtils tag (a DNS retry) they also get connect=20s.
 * - The sentinel header X-PrimeHub-Relaxed-Timeout is stripped before proceeding.
 */
class RelaxedTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val method = originalRequest.method
        val hasRelaxedHeader = originalRequest.header("X-PrimeHub-Relaxed-Timeout") != null

        // Leave plain GETs alone.
        if (!method.equals("GET", ignoreCase = true) || hasRelaxedHeader) {
            val perRequestTimeout = originalRequest.tag(DnsUtils::class.java)
            // A DnsUtils tag (RetryInterceptor's retry) keeps whatever connect timeout the chain has.
            val effectiveChain = if (perRequestTimeout == null) {
                chain.withConnectTimeout(20, TimeUnit.SECONDS)
            } else {
                chain
            }

            val updatedChain = effectiveChain.withReadTimeout(90, TimeUnit.SECONDS)

            // The marker header is removed so it is never sent to the server.
            val cleanRequest = originalRequest.newBuilder()
                .removeHeader("X-PrimeHub-Relaxed-Timeout")
                .build()

            return updatedChain.proceed(cleanRequest)
        }

        return chain.proceed(originalRequest)
    }
}
