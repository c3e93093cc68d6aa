package app.livetv

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * An IPTV provider whose channel comes from two sources, on a JDK HttpServer at 127.0.0.1
 * (ephemeral port): `/lista.m3u` lists the [entries] a test gives (name to stream path), all with
 * the same logical tvg-id ([LOGICAL_TVG_ID], the form the app's channel grouping reads), so they
 * are one channel; a path in [failing] answers [failStatus] with no body, any other stream path a
 * WAV of 30 s of silence (8 kHz, mono, 16-bit PCM), with `Range: bytes=N-` answered from N (206);
 * a path in [stalling] answers 200 with the WAV's header and then sends nothing more until the server
 * stops (a source that stalls). Every request path is kept in [calls], with its User-Agent in
 * [userAgents]. With [oneChannel] false the
 * entries carry no tvg-id: each is a channel of its own.
 */
class LiveSourcesServer(
    private val entries: List<Pair<String, String>>,
    private val failing: Set<String>,
    private val failStatus: Int = 404,
    private val stalling: Set<String> = emptySet(),
    private val oneChannel: Boolean = true,
    /** An entry's group by its name; the others are in "Notícias". */
    private val groups: Map<String, String> = emptyMap(),
) {
    private val stopped = CountDownLatch(1)
    val calls = CopyOnWriteArrayList<String>()
    val userAgents = CopyOnWriteArrayList<Pair<String, String?>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"
    private val wav = wav(30)

    fun start(): LiveSourcesServer {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            calls += path
            userAgents += path to exchange.requestHeaders.getFirst("User-Agent")
            when {
                path == "lista.m3u" -> {
                    val body = ("#EXTM3U\n" + entries.joinToString("") { (name, stream) ->
                        "#EXTINF:-1 ${if (oneChannel) "tvg-id=\"$LOGICAL_TVG_ID\" " else ""}group-title=\"${groups[name] ?: "Notícias"}\",$name\n$baseUrl$stream\n"
                    }).toByteArray()
                    exchange.responseHeaders.add("Content-Type", "audio/x-mpegurl")
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
                path in stalling -> {
                    exchange.responseHeaders.add("Content-Type", "audio/wav")
                    exchange.sendResponseHeaders(200, wav.size.toLong())
                    exchange.responseBody.write(wav, 0, 44)
                    exchange.responseBody.flush()
                    stopped.await()
                    exchange.close()
                }
                path in failing || entries.none { it.second == path } -> {
                    exchange.sendResponseHeaders(if (path in failing) failStatus else 404, -1)
                    exchange.close()
                }
                else -> {
                    val from = exchange.requestHeaders.getFirst("Range")
                        ?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
                    val body = wav.copyOfRange(from.coerceAtMost(wav.size), wav.size)
                    exchange.responseHeaders.add("Content-Type", "audio/wav")
                    exchange.responseHeaders.add("Accept-Ranges", "bytes")
                    if (from > 0) exchange.responseHeaders.add("Content-Range", "bytes $from-${wav.size - 1}/${wav.size}")
                    exchange.sendResponseHeaders(if (from > 0) 206 else 200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
            }
        }
        // A stalled answer holds its thread: the others get their own.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        return this
    }

    fun stop() {
        stopped.countDown()
        server.stop(0)
    }

    private fun wav(seconds: Int): ByteArray {
        val rate = 8000
        val data = rate * 2 * seconds
        val b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(data)
        return b.array()
    }

    companion object {
        /** A logical channel id as an overlay token (live-logical-v3: then l3: and 32 hex digits). */
        const val LOGICAL_TVG_ID = "live-logical-v3:l3:00112233445566778899aabbccddeeff"
    }
}
