package com.zenvaria.tv.data.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for Trakt's sync endpoints that TraktApi calls (sync/history, sync/history/remove,
 * sync/watchlist, sync/watchlist/remove), for tests only: a JDK HttpServer on 127.0.0.1 (ephemeral
 * port) that keeps one account's watched history and watchlist in memory. Each request adds or
 * removes the movies, shows and episodes its body names (by tmdb id) and answers the counts it
 * changed. A request without "Authorization: Bearer [token]" gets 401; a test may force a status
 * code for every request ([fail]).
 */
class TraktSyncServer(var token: String = "token") {
    /** "movie:<tmdb>", "show:<tmdb>" and "episode:<show tmdb>:<season>:<number>" keys. */
    val history = linkedSetOf<String>()
    val watchlist = linkedSetOf<String>()
    /** Path of every request received, in order. */
    val calls = mutableListOf<String>()
    var fail: Int? = null
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): TraktSyncServer = apply {
        http.createContext("/sync/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        val body = JSONObject(exchange.requestBody.readBytes().decodeToString())
        val code = fail ?: when {
            exchange.requestHeaders.getFirst("Authorization") != "Bearer $token" -> 401
            exchange.requestMethod != "POST" -> 405
            else -> 0
        }
        if (code != 0) return answer(exchange, code, JSONObject().put("error", "rejected"))
        val list = if (path.startsWith("sync/watchlist")) watchlist else history
        val remove = path.endsWith("/remove")
        val counts = JSONObject().put("movies", 0).put("shows", 0).put("episodes", 0)
        fun change(key: String, group: String) {
            if (if (remove) list.remove(key) else list.add(key)) counts.put(group, counts.getInt(group) + 1)
        }
        body.optJSONArray("movies").forEachObject { change("movie:${it.getJSONObject("ids").getInt("tmdb")}", "movies") }
        body.optJSONArray("shows").forEachObject { show ->
            val id = show.getJSONObject("ids").getInt("tmdb")
            val seasons = show.optJSONArray("seasons")
            if (seasons == null) change("show:$id", "shows")
            seasons.forEachObject { season ->
                season.optJSONArray("episodes").forEachObject {
                    change("episode:$id:${season.getInt("number")}:${it.getInt("number")}", "episodes")
                }
            }
        }
        answer(exchange, 200, JSONObject().put(if (remove) "deleted" else "added", counts))
    }

    private fun JSONArray?.forEachObject(block: (JSONObject) -> Unit) {
        if (this != null) for (i in 0 until length()) block(getJSONObject(i))
    }

    private fun answer(exchange: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
