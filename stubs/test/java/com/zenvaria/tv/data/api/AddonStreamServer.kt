package com.zenvaria.tv.data.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for a Stremio addon that serves streams, for tests only: a JDK HttpServer on 127.0.0.1
 * (ephemeral port). `stream/<type>/<id>.json` answers the streams a test put in [streams] (by
 * "type/id") as `{"streams": [...]}`, after [delayMs]; any other path gets 404. [calls] keeps the
 * path of every request, in order.
 */
class AddonStreamServer(private val delayMs: Long = 0L) {
    /** "type/id" -> the streams (objects with name, title, url ...). */
    val streams = ConcurrentHashMap<String, JSONArray>()
    val calls = CopyOnWriteArrayList<String>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val manifestUrl get() = "http://127.0.0.1:${http.address.port}/manifest.json"

    fun start(): AddonStreamServer = apply {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        calls += path
        if (delayMs > 0) Thread.sleep(delayMs)
        val key = path.removePrefix("stream/").removeSuffix(".json")
        val (code, body) = when {
            path.startsWith("stream/") && streams.containsKey(key) ->
                200 to JSONObject().put("streams", streams.getValue(key)).toString()
            else -> 404 to "{}"
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
