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
 * path of every request, in order (a `skip=<n>` query after it). With a [pageSize], a catalog
 * answers in pages: the metas after the query's `skip`, at most [pageSize] of them.
 */
class AddonCatalogServer {
    /** "type/id" -> the catalog's metas (objects with id, type, name ...). */
    val catalogs = ConcurrentHashMap<String, JSONArray>()
    val calls = CopyOnWriteArrayList<String>()
    @Volatile var fail: Int? = null
    @Volatile var pageSize: Int? = null
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/"
    val manifestUrl get() = baseUrl + "manifest.json"

    fun start(): AddonCatalogServer = apply {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun page(metas: JSONArray, skip: Int): JSONArray {
        val size = pageSize ?: return metas
        return JSONArray().apply { for (i in skip until minOf(metas.length(), skip + size)) put(metas.get(i)) }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val skip = exchange.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("skip=") }?.substringAfter('=')?.toIntOrNull() ?: 0
        calls += if (skip > 0) "$path?skip=$skip" else path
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
                200 to JSONObject().put("metas", page(catalogs.getValue(catalogKey), skip)).toString()
            else -> 404 to "{}"
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
