package app.sync3

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in stand-in is a licence server: every sign-in, trial and device removal it is sent is
 * refused in the backend's refusal form, as the app's own parse of the backend's answers
 * (PrimeHubApi.parseResponseBody) reads it: message, HTTP code and error code; the device-limit
 * verdict carries the account's devices only for an account the run gave with devices.
 */
@RunWith(RobolectricTestRunner::class)
class SignInServerTest {
    private val server = SignInServer().start()
    private val api = PrimeHubApi(OkHttpClient(), server.baseUrl)

    @After
    fun stop() = server.stop()

    private fun refusal(path: String, body: JSONObject): Pair<SyncException, JSONObject> {
        val request = Request.Builder().url(server.baseUrl + "/" + path)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { response ->
            val raw = response.peekBody(1 shl 20).string()
            try {
                api.parseResponseBody(response)
                fail("$path granted")
                error("unreachable")
            } catch (e: SyncException) {
                return e to JSONObject(raw)
            }
        }
    }

    @Test
    fun everySignInIsRefused() {
        server.devices["maria"] = listOf(
            SignInServer.device(7, "Xiaomi", "Mi Box S", "active", "Prime HUB", "1.0.652"),
            SignInServer.device(9, "Samsung", "Smart TV", "active", "Prime HUB", "1.0.650"),
        )
        val device = JSONObject().put("android_id", "a1").put("random_key", "0123456789abcdef01234567")
        // Another account, and an empty password: the plain refusal.
        for (body in listOf(JSONObject().put("login", "joao").put("password", "abc123"),
                JSONObject().put("login", "joao").put("password", ""))) {
            val (e, _) = refusal("auth/login", body.put("device", device))
            assertEquals(listOf(401, "invalid_credentials", "Login ou senha inválidos."), listOf(e.code, e.detail, e.message))
        }
        // The account given with devices: the device-limit verdict with its devices.
        val (limit, answer) = refusal("auth/login", JSONObject().put("login", "MARIA").put("password", "abc123").put("device", device))
        assertEquals(listOf(409, "device_limit_reached"), listOf(limit.code, limit.detail))
        assertEquals(2, answer.getInt("device_limit"))
        assertEquals(listOf(7L, 9L), (0 until 2).map { answer.getJSONArray("devices").getJSONObject(it).getLong("id") })
        // Removing one of its devices, the trial, the device registration: refused.
        assertEquals(403 to "expel_refused", refusal("auth/expel-device",
            JSONObject().put("login", "maria").put("password", "abc123").put("device_id", 9)).first.let { it.code to it.detail })
        assertEquals(409 to "trial_unavailable", refusal("auth/trial", JSONObject().put("device", device)).first.let { it.code to it.detail })
        val (unknown, registration) = refusal("auth/device-login", JSONObject().put("device", device))
        assertEquals(404 to "device_not_recognized", unknown.code to unknown.detail)
        assertTrue(!registration.has("trial"))
        server.trialDays = 3
        assertEquals(3, refusal("auth/device-login", JSONObject().put("device", device)).second.getJSONObject("trial").getInt("days"))
        assertEquals(listOf("auth/login", "auth/login", "auth/login", "auth/expel-device", "auth/trial", "auth/device-login", "auth/device-login"),
            server.calls.map { it.first })
        assertTrue(server.calls.none { it.first.isEmpty() })
    }
}
