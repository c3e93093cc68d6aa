package com.zenvaria.tv

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * STAND-IN for the outside services the start command's -Dserve serves (README, "Start"): a JDK
 * HttpServer on 127.0.0.1 ([port]; 0: any free one) that answers GET <path> with the file the run
 * gives: [dir]/<path>?<query> where the run names the query in the file's name (an answer that
 * depends on it, IntroDB's episode), else [dir]/<path>; each also with ".json" (TMDB's paths name
 * no file type); 404 where the run gave none. Each service is a folder of [dir] (tmdb: the movie
 * database's API; addon: a Stremio addon, whose manifest.json and stream/<type>/<id>.json are
 * files; any other folder, e.g. the media an addon's streams point at, as it stands).
 */
class FolderServer(private val dir: File, private val port: Int = 0) : AutoCloseable {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start() = apply {
        http.createContext("/") { exchange ->
            exchange.use {
                val path = exchange.requestURI.path.removePrefix("/")
                val query = exchange.requestURI.rawQuery?.let { "$path?$it" }
                val file = listOfNotNull(query, query?.plus(".json"), path, "$path.json").map { File(dir, it) }.firstOrNull { it.isFile }
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1)
                    return@use
                }
                val body = file.readBytes()
                val type = when (file.extension) { "json" -> "application/json"; "wav" -> "audio/wav"; "png" -> "image/png"; else -> "application/octet-stream" }
                exchange.responseHeaders.add("Content-Type", type)
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
        }
        http.start()
    }

    override fun close() = http.stop(0)
}
