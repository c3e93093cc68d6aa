/*
 * Tests TrackingHttpClient, which wraps an OkHttpClient and keeps each call in its calls
 * collection until the response body is consumed or closed. It also tests PlayerSessionManager,
 * which hands out one scope per player and deactivates the previous one. A local HttpServer
 * answers every path with a fixed body. The tests run synchronous and enqueued calls, then close
 * the client while one response is still open.
 */
package app.livetv

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** A live playback session's HTTP client: its calls are tracked until their bodies are done, and closing it ends the session. */
class TrackingHttpClientTest {
    /**
     * Port 0 lets the system choose a free port, which the request URL reads back from
     * server.address.port. Every path gets a 200 response with a 7-byte body whose length is sent
     * up front.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = "segment".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val request = Request.Builder().url("http://127.0.0.1:${server.address.port}/seg.ts").build()

    /**
     * A stop delay of 0 frees the port at once after each test.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun aCallStaysTrackedUntilItsBodyIsReadAndClosingEndsTheSession() = runBlocking {
        val client = TrackingHttpClient(OkHttpClient())
        val response = client.newCall(request).execute()
        // execute() returns before the body is read, so the call is still counted. Reading the
        // body with string() consumes and closes it, which removes the call.
        assertEquals(1, client.calls.size)
        assertEquals("segment", response.body!!.string())
        assertTrue(client.calls.isEmpty())

        val done = CountDownLatch(1)
        var text: String? = null
        // Enqueued calls reach the callback as TrackedCall, so tracking also covers asynchronous
        // calls. onFailure counts down too, so a failed call ends the wait with text still null
        // instead of hanging.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = done.countDown()
            override fun onResponse(call: Call, response: Response) {
                assertTrue(call is TrackedCall)
                text = response.body!!.string()
                done.countDown()
            }
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals("segment", text)

        // This response is left open, so its call stays tracked. closeWithTimeout(100) then
        // returns false, yet sessionEnded is already true. Once the body is closed, a second close
        // returns true, and any later call fails with IOException without being tracked.
        val open = client.newCall(request).execute()
        assertFalse(client.closeWithTimeout(100))
        assertTrue(client.sessionEnded)
        open.close()
        assertTrue(client.closeWithTimeout(100))
        assertThrows(IOException::class.java) { client.newCall(request).execute() }
        assertTrue(client.calls.isEmpty())
    }

    @Test
    fun aPlayersNextScopeClosesTheOneBefore() = runBlocking {
        // The third argument of acquireScope is the caller's current scope. Passing the first
        // scope back yields a new one, deactivates the first, and reports only the second as
        // active for that player.
        val sessions = PlayerSessionManager(OkHttpClient())
        val player = Any()
        val first = sessions.acquireScope(player, 100, null)!!
        assertTrue(sessions.isPlayerScopeActive(player, first))
        val second = sessions.acquireScope(player, 100, first)!!
        assertNotSame(first, second)
        assertFalse(first.isActive())
        assertTrue(sessions.isPlayerScopeActive(player, second))
    }
}
