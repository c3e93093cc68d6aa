package app.dns

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * An HTTP time source of [ClockCheck] (its SOURCES list): the [url] is fetched and the answer's
 * Date header is the real time, provided the answer looks like the expected server's:
 * status [expectedCode] (204 from generate_204, 200 from the Cloudflare trace, 301 from plain-HTTP
 * 1.1.1.1) and, when [hostHeader] is set, a Server header naming it.
 * Guess: [hostHeader] is checked against the response's Server header (the tree shows only the
 * values null and "cloudflare"). [name] is stored with a reading.
 */
internal class Source(
    val expectedCode: Int,
    val name: String,
    val url: String,
    val hostHeader: String?,
)

/** Guess: 5 s connect/read timeouts; redirects are not followed so 301 is seen as such. */
private val clockClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()
}

/**
 * The source's [url], or its path on the host:port that the "app.dns.ClockCheck.host" setting names
 * (every test run points it at this machine, where nothing but a test's time source listens).
 */
private fun sourceUrl(url: String): String =
    System.getProperty("app.dns.ClockCheck.host")?.let { url.replaceFirst(Regex("//[^/]+"), "//$it") } ?: url

/**
 * ClockCheck's default dateFetcher: the source's Date header in epoch ms, or null when the
 * answer is not the expected one or carries no Date. Network errors propagate (ClockCheck catches).
 */
internal fun fetchDate(source: Source): Long? {
    val request = Request.Builder().url(sourceUrl(source.url)).header("Cache-Control", "no-cache").build()
    clockClient.newCall(request).execute().use { response ->
        if (response.code != source.expectedCode) return null
        val expectedServer = source.hostHeader
        if (expectedServer != null) {
            val server = response.header("Server") ?: return null
            if (!server.contains(expectedServer, ignoreCase = true)) return null
        }
        return response.headers.getDate("Date")?.time
    }
}
