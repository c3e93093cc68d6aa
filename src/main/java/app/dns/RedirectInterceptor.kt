/*
 * Follows HTTP redirects by hand, rebuilding the request's headers at each hop through
 * RedirectHeaders, and fails on a missing Location, a revisited URL or too many hops.
 */
package app.dns

import app.dns.RedirectHeaders.stripSensitiveHeaders
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class RedirectInterceptor(
    private val extraHeaders: () -> Collection<String>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val seen = mutableSetOf(request.url.toString())

        // Hops 0 to 5 make six sends, and a redirect on hop 5 throws, so at most five redirects
        // are followed.
        repeat(6) { hop ->
            val response = chain.proceed(request)
            if (response.code !in REDIRECT_CODES) return response

            // Location is resolved against the URL actually requested, so relative targets work;
            // one that cannot be parsed yields null.
            val next = response.header("Location")?.let(response.request.url::resolve)
            response.close()
            if (next == null) throw IOException("Invalid playback redirect")
            if (hop >= 5) throw IOException("Playback redirect limit exceeded")

            val nextValue = next.toString()
            if (!seen.add(nextValue)) throw IOException("Playback redirect loop")

            // The filter gets the old and new URLs and the extra names, which are fetched again on
            // each hop; toMap keeps only the last value of a repeated header name.
            val headers =
                stripSensitiveHeaders(
                    request.headers.toMap(),
                    request.url.toString(),
                    nextValue,
                    extraHeaders(),
                )
            val builder = request.newBuilder().url(next)
            val headersBuilder = Headers.Builder()
            for ((name, value) in headers) {
                headersBuilder.add(name, value)
            }
            request =
                builder
                    .headers(headersBuilder.build())
                    .build()
        }
        throw IOException("Playback redirect limit exceeded")
    }

    private companion object {
        val REDIRECT_CODES = setOf(300, 301, 302, 303, 307, 308)
    }
}
