package com.zenvaria.tv.data.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for a Stremio subtitle addon, for tests only: a JDK HttpServer on 127.0.0.1 (ephemeral
 * port). `manifest.json` offers the "subtitles" resource for movies and series (ids "tt"), and
 * `subtitles/<type>/<id>.json` answers the subtitles a test put in [subtitles] (by "type/id") as
 * `{"subtitles": [...]}`, an empty list for any other title. [calls] keeps every path asked.
 */
class SubtitleAddonServer {
    /** "type/id" -> the title's subtitles (objects with id, url, lang). */
    val subtitles = ConcurrentHashMap<String, JSONArray>()
    val calls = CopyOnWriteArrayList<String>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val manifestUrl get() = "http://127.0.0.1:${http.address.port}/manifest.json"

    fun start(): SubtitleAddonServer = apply {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        val (code, body) = when {
            path == "manifest.json" -> 200 to JSONObject()
                .put("id", "test.subtitles").put("name", "Test subtitles").put("version", "1.0.0")
                .put("types", JSONArray().put("movie").put("series"))
                .put("idPrefixes", JSONArray().put("tt"))
                .put("resources", JSONArray().put("subtitles"))
                .put("catalogs", JSONArray()).toString()
            path.startsWith("subtitles/") && path.endsWith(".json") -> 200 to JSONObject()
                .put("subtitles", subtitles[path.removePrefix("subtitles/").removeSuffix(".json")] ?: JSONArray()).toString()
            else -> 404 to "{}"
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
