package com.zenvaria.tv.data.repository

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for MDBList's public lists (GET lists/<user>/<list>/json, as FetchMdbListEntries asks
 * it), for tests only: a JDK HttpServer on 127.0.0.1 (ephemeral port). It answers each list a test
 * put in [lists] (slug "user/list" -> its titles) with the list's JSON, an array of the titles in
 * rank order ({"id": TMDB id, "rank", "title", "imdb_id", "mediatype": "movie"/"show",
 * "release_year"}), and 404 for a list it does not hold. [calls] records each slug asked.
 */
class MdbListServer {
    /** One title of a list. */
    data class Title(val tmdbId: Int, val title: String, val imdbId: String, val mediatype: String = "movie", val year: Int = 0)

    val lists = mutableMapOf<String, List<Title>>()
    val calls = mutableListOf<String>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}"

    fun start() = apply { http.createContext("/lists/") { serve(it) }; http.start() }
    fun stop() = http.stop(0)

    @Synchronized
    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/lists/")
        val slug = path.removeSuffix("/json").takeIf { path.endsWith("/json") }
        calls += slug ?: path
        val titles = slug?.let { lists[it] }
        val (code, body) = if (titles == null) 404 to JSONObject().put("error", "list not found").toString()
        else 200 to JSONArray().apply {
            titles.forEachIndexed { index, t ->
                put(JSONObject().put("id", t.tmdbId).put("rank", index + 1).put("adult", 0).put("title", t.title)
                    .put("imdb_id", t.imdbId).put("mediatype", t.mediatype).put("release_year", t.year))
            }
        }.toString()
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
