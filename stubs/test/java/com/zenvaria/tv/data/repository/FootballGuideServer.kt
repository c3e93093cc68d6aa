package com.zenvaria.tv.data.repository

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The backend's football guide on a JDK HttpServer at 127.0.0.1 (ephemeral port):
 * `GET /api/v1/football/guide?playlist_id=..` answers `{"success":true,"data":{..}}` with the
 * games the test put under that playlist, to the bearer [token] only (else 401); an unknown
 * playlist is 404. Every query asked is recorded in [calls]. [baseUrl] is the API base.
 *
 * A game's broadcaster may name one of [sets] (key -> its channel options, each a JSON object):
 * the guide answers their counts (`channel_set_counts`), and `GET /api/v1/live/football-guide?
 * playlist_id=..&channel_set_key=..&offset=..&revision=..` answers the set's options from offset,
 * [pageSize] a page (`next_offset` while more follow), for the revision the guide served last
 * (another revision is 409).
 */
class FootballGuideServer(
    private val token: String,
    private val games: Map<String, String>,
    private val sets: Map<String, List<String>> = emptyMap(),
    private val pageSize: Int = 2,
) {
    @Volatile private var revision = ""

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/v1"

    fun start(): FootballGuideServer {
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            calls += exchange.requestURI.path + "?" + query
            val params = query.split('&').mapNotNull { part ->
                part.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] }
            }.toMap()
            val status: Int
            var body: ByteArray? = null
            if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $token") {
                status = 401
            } else if (exchange.requestURI.path == "/api/v1/live/football-guide") {
                val options = sets[params["channel_set_key"]].takeIf { params["playlist_id"] in games }
                val offset = params["offset"]?.toIntOrNull() ?: 0
                status = if (options == null) 404 else if (params["revision"] != revision) 409 else 200
                if (status == 200) {
                    val next = (offset + pageSize).takeIf { it < options!!.size }
                    body = ("{\"success\":true,\"data\":{\"playlist_id\":\"${params["playlist_id"]}\",\"revision\":\"$revision\"," +
                        "\"games\":[],\"channel_sets\":{\"${params["channel_set_key"]}\":[" +
                        options!!.drop(offset).take(pageSize).joinToString(",") + "]}" +
                        (next?.let { ",\"next_offset\":$it" } ?: "") + "}}").toByteArray()
                }
            } else {
                val rows = games[params["playlist_id"]]?.takeIf { exchange.requestURI.path == "/api/v1/football/guide" }
                if (rows == null) status = 404 else {
                    status = 200
                    revision = "r${calls.size}"
                    val counts = sets.entries.joinToString(",") { "\"${it.key}\":${it.value.size}" }
                    body = ("{\"success\":true,\"data\":{\"playlist_id\":\"${params["playlist_id"]}\"," +
                        "\"revision\":\"$revision\",\"server_time_ms\":1700000000000,\"games\":$rows" +
                        (if (sets.isEmpty()) "" else ",\"channel_set_counts\":{$counts}") + "}}").toByteArray()
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
                return@createContext
            }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)
}
