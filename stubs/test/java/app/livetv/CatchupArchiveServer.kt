package app.livetv

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An IPTV provider with an archive on a JDK HttpServer at 127.0.0.1 (ephemeral port): `/lista.m3u`
 * lists one Xtream-style channel (`/live/u1/p1/101.ts`, catchup="xc", a `catchup-source` template
 * under `/archive/` and a User-Agent the stream needs); the template's archive refuses every
 * request (403), the panel's `/timeshift/...` path answers 200 with a few MPEG-TS null packets, and
 * anything else is 404. Every request is kept in [calls] (method, path, Range and User-Agent).
 */
class CatchupArchiveServer {
    class Call(val method: String, val path: String, val range: String?, val userAgent: String?)

    val calls = CopyOnWriteArrayList<Call>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): CatchupArchiveServer {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            calls += Call(exchange.requestMethod, path, exchange.requestHeaders.getFirst("Range"),
                exchange.requestHeaders.getFirst("User-Agent"))
            val (code, body) = when {
                path == "lista.m3u" -> 200 to ("#EXTM3U\n" +
                    "#EXTINF:-1 tvg-id=\"a.br\" catchup=\"xc\" catchup-days=\"2\" " +
                    "catchup-source=\"${baseUrl}archive/101/{utc}-{duration}.ts\" " +
                    "http-user-agent=\"$USER_AGENT\" group-title=\"Notícias\",Canal A\n" +
                    "${baseUrl}live/u1/p1/101.ts\n").toByteArray()
                path.startsWith("archive/") -> 403 to ByteArray(0)
                path.startsWith("timeshift/") -> 200 to nullPackets(4)
                else -> 404 to ByteArray(0)
            }
            exchange.responseHeaders.add("Content-Type", if (path.endsWith(".m3u")) "audio/x-mpegurl" else "video/mp2t")
            if (exchange.requestMethod == "HEAD" || body.isEmpty()) {
                exchange.sendResponseHeaders(code, -1)
                exchange.close()
            } else {
                exchange.sendResponseHeaders(code, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** [count] MPEG-TS null packets (PID 0x1FFF, payload only, 0xFF stuffing). */
    private fun nullPackets(count: Int): ByteArray = ByteArray(188 * count) { i ->
        when (i % 188) {
            0 -> 0x47
            1 -> 0x1F
            2 -> 0xFF.toByte()
            3 -> 0x10
            else -> 0xFF.toByte()
        }
    }

    companion object {
        const val USER_AGENT = "ZenvariaArchiveTest/1.0"
    }
}
