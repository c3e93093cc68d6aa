package app.sync3

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the Prime HUB backend's release calendar (GET catalog/calendar/releases?month=
 * YYYY-MM[&kids_age=n], as CalendarReleasesRequest asks it), for tests only: a JDK HttpServer on
 * 127.0.0.1 (ephemeral port). It answers each month with the release items a test put in [months]
 * ({"success": true, "items": [...]}, the backend's envelope; an empty list for other months); a
 * request without "Authorization: Bearer [token]" gets 401, and [fail] forces a status code.
 * [calls] records each month asked, in order.
 */
class CalendarReleasesServer(var token: String = "token") {
    /** Month ("2026-12") -> its release items. */
    val months = mutableMapOf<String, JSONArray>()
    var fail: Int? = null
    val calls = mutableListOf<String>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/api/v1"

    fun start() = apply { http.createContext("/api/v1/catalog/calendar/releases") { serve(it) }; http.start() }
    fun stop() = http.stop(0)

    @Synchronized
    private fun serve(ex: HttpExchange) {
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val month = q["month"].orEmpty()
        calls += month
        val code = when {
            ex.requestHeaders.getFirst("Authorization") != "Bearer $token" -> 401
            else -> fail ?: 200
        }
        val body = if (code == 200) JSONObject().put("success", true).put("items", months[month] ?: JSONArray())
        else JSONObject().put("success", false).put("message", "status $code")
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
