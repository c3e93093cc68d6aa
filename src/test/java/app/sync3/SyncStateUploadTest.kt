/*
 * Starts a JDK HttpServer on a free loopback port that records the Authorization header and body
 * sent to /app/sync-state and answers with success. The test calls PrimeHubApi.saveRecord with a
 * DetailsResponse and then stops the server. It checks the captured JSON for the profile,
 * provider, state key and state fields.
 */
package app.sync3

import com.sun.net.httpserver.HttpServer
import com.zenvaria.tv.data.api.DetailsResponse
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Trakt sync state goes to app/sync-state as provider "trakt", key "main", under the caller's token. */
@RunWith(RobolectricTestRunner::class)
class SyncStateUploadTest {
    @Test
    fun savesTraktStateUnderMainKey() = runBlocking {
        var auth: String? = null
        var body = ""
        // Port 0 lets the system pick a free port, which is read back through http.address.port.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/app/sync-state") { ex ->
            auth = ex.requestHeaders.getFirst("Authorization")
            body = ex.requestBody.readBytes().decodeToString()
            val bytes = """{"success":true}""".toByteArray()
            // The response length is declared up front, so the body is sent with that fixed length
            // before the stream is closed.
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        http.start()
        val api = PrimeHubApi(OkHttpClient(), "http://127.0.0.1:${http.address.port}/")
        api.saveRecord("Bearer tok", DetailsResponse(moviesSynced = 3, lastSyncAt = "2026-01-01T00:00:00Z"))
        http.stop(0)
        val sent = JSONObject(body)
        assertEquals("Bearer tok", auth)
        // A record without a profile is stored for the "default" profile.
        assertEquals("default", sent.getString("profile_id"))
        assertEquals("trakt", sent.getString("provider"))
        assertEquals("main", sent.getString("state_key"))
        val state = sent.getJSONObject("state_value")
        // The state_value object carries the DetailsResponse fields under snake_case names.
        assertEquals(3, state.getInt("movies_synced"))
        assertEquals("2026-01-01T00:00:00Z", state.getString("last_sync_at"))
    }
}
