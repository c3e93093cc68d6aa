package com.zenvaria.tv.data.api

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * STAND-IN for the movie database's API (TMDB), served by the start command's -Dserve (README,
 * "Start"): a JDK HttpServer on 127.0.0.1 (ephemeral port) that answers GET <path> with the file
 * the run gives, [dir]/<path>.json (its query is not read), and 404 where the run gave none.
 */
class TmdbFileServer(private val dir: File) : AutoCloseable {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start() = apply {
        http.createContext("/") { exchange ->
            exchange.use {
                val file = File(dir, exchange.requestURI.path.removePrefix("/") + ".json")
                if (!file.isFile) {
                    exchange.sendResponseHeaders(404, -1)
                    return@use
                }
                val body = file.readBytes()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
        }
        http.start()
    }

    override fun close() = http.stop(0)
}
