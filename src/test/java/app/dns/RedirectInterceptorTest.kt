/*
 * Starts an HttpServer on a free loopback port, whose one handler logs each request's path with
 * its Authorization and X-Trace values. It answers with 302 redirects taken from a fixed route
 * table or from a numbered /r chain. The get helper turns the client's own redirect following off,
 * so only RedirectInterceptor follows the hops, and returns the final status code. seen keeps the
 * log across calls within one test.
 */
package app.dns

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class RedirectInterceptorTest {
    private val seen = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path
            seen += "$path ${ex.requestHeaders.getFirst("Authorization")} ${ex.requestHeaders.getFirst("X-Trace")}"
            // For /r5 this yields 5 and a redirect to /r6; any path not starting with /r and a
            // number yields null.
            val hop = path.removePrefix("/r").toIntOrNull()
            val to = mapOf("/a" to "/b", "/b" to "http://localhost:${address.port}/c", "/loop" to "/loop")[path]
                ?: hop?.let { "/r${it + 1}" }
            if (to != null) ex.responseHeaders.add("Location", to)
            ex.sendResponseHeaders(if (to != null || path == "/nowhere") 302 else 200, -1)
            ex.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun get(path: String, allowed: List<String> = emptyList()) = OkHttpClient.Builder().followRedirects(false)
        .addInterceptor(RedirectInterceptor { allowed }).build()
        .newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}$path")
            .header("Authorization", "Bearer t").header("X-Trace", "1").build()).execute().use { it.code }

    @Test
    fun playbackRedirectsKeepCredentialsOnlyWithinTheOriginOrAnAllowedHost() {
        assertEquals(200, get("/a"))
        // On the host change Authorization is dropped, which prints as null, while X-Trace is
        // still sent.
        assertEquals(listOf("/a Bearer t 1", "/b Bearer t 1", "/c null 1"), seen)
        seen.clear()
        assertEquals(200, get("/a", listOf(" LOCALHOST ")))
        assertEquals("/c Bearer t 1", seen.last())
        // A step from https down to http withholds credentials even when the target is an allowed
        // host.
        assertFalse(RedirectHeaders.shouldForwardSensitiveHeaders("https://a.example/x", "http://cdn.example/y", listOf("cdn.example")))
        assertFalse(RedirectHeaders.shouldForwardSensitiveHeaders("http://a.example/x", "http://s.cdn.example/y", listOf("cdn.example")))
    }

    @Test
    fun loopsMissingLocationsAndLongChainsFail() {
        listOf("/loop" to "Playback redirect loop", "/nowhere" to "Invalid playback redirect", "/r1" to "Playback redirect limit exceeded")
            .forEach { (path, message) -> assertEquals(message, assertThrows(IOException::class.java) { get(path) }.message) }
        // The chain stops after six requests, /r1 to /r6, so the redirect that would make a
        // seventh is refused.
        assertEquals(6, seen.count { it.startsWith("/r") })
    }
}
