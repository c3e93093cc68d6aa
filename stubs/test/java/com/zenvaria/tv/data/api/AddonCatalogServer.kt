package com.zenvaria.tv.data.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for a Stremio addon that serves catalogs, for tests only: a JDK HttpServer on 127.0.0.1
 * (ephemeral port). `manifest.json` names the catalogs a test put in [catalogs] (by "type/id"), and
 * `catalog/<type>/<id>.json` answers that catalog's items as `{"metas": [...]}`; a catalog it does
 * not hold gets 404. A test may force a status code for every request ([fail]). [calls] keeps the
 * path of every request, in order.
 */
class AddonCatalogServer {
    /** "type/id" -> the catalog's metas (objects with id, type, name ...). */
    val catalogs = ConcurrentHashMap<String, JSONArray>()
    val calls = CopyOnWriteArrayList<String>()
    @Volatile var fail: Int? = null
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"
    val manifestUrl get() = baseUrl + "manifest.json"

    fun start(): AddonCatalogServer = apply {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        val catalogKey = path.removePrefix("catalog/").removeSuffix(".json")
        val (code, body) = fail?.let { it to "{}" } ?: when {
            path == "manifest.json" -> 200 to JSONObject()
                .put("id", "test.addon").put("name", "Test addon").put("version", "1.0.0")
                .put("resources", JSONArray().put("catalog"))
                .put("catalogs", JSONArray().apply {
                    catalogs.keys.sorted().forEach { key ->
                        put(JSONObject().put("type", key.substringBefore('/')).put("id", key.substringAfter('/')))
                    }
                }).toString()
            path.startsWith("catalog/") && catalogs.containsKey(catalogKey) ->
                200 to JSONObject().put("metas", catalogs.getValue(catalogKey)).toString()
            else -> 404 to "{}"
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
