package com.zenvaria.tv.data.api

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

/**
 * IntroDB's segment API on a JDK HttpServer at 127.0.0.1 (ephemeral port): `GET /segments` with
 * `imdb_id`, `season` and `episode` answers the JSON the test put under that key
 * ("tt0944947/1/2"), else 404; it records every query asked. [baseUrl] is the Retrofit base.
 */
class IntroDbServer(private val answers: Map<String, String>) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): IntroDbServer {
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            calls += exchange.requestURI.path + "?" + query
            val params = query.split('&').mapNotNull { part ->
                part.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] }
            }.toMap()
            val body = answers["${params["imdb_id"]}/${params["season"]}/${params["episode"]}"]
                ?.takeIf { exchange.requestURI.path == "/segments" }?.toByteArray()
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)
}
