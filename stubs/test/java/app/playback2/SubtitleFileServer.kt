package app.playback2

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

/**
 * An addon's subtitle host on a JDK HttpServer at 127.0.0.1 (ephemeral port): it serves one SubRip
 * file at `/subs/en.srt` (by default two cues in the first second; a test may give its own SubRip
 * text) and records every path asked.
 */
class SubtitleFileServer(
    srt: String = "1\n00:00:00,000 --> 00:00:00,500\nHello\n\n2\n00:00:00,500 --> 00:00:01,000\nWorld\n\n",
) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val file: ByteArray = srt.toByteArray()
    val url: String get() = "http://127.0.0.1:${server.address.port}/subs/en.srt"

    fun start(): SubtitleFileServer {
        server.createContext("/") { exchange ->
            calls += exchange.requestURI.path
            if (exchange.requestURI.path != "/subs/en.srt") {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            exchange.responseHeaders.add("Content-Type", "application/x-subrip")
            exchange.sendResponseHeaders(200, file.size.toLong())
            exchange.responseBody.use { it.write(file) }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)
}
