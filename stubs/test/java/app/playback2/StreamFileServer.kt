package app.playback2

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * A stream host (an addon's or a debrid service's file server) on a JDK HttpServer at 127.0.0.1
 * (ephemeral port): it serves one file, a WAV of [seconds] of silence (8 kHz, mono, 16-bit PCM),
 * at `/stream/movie.wav`, answers a `Range: bytes=N-` request with the rest of the file (206), and
 * records every path asked. `/stream/stall.wav` (a source that stalls) answers 200 with the same
 * file's length, sends its header and first [stallAfterSeconds] seconds, then nothing more until
 * the server stops.
 */
class StreamFileServer(private val seconds: Int = 1, private val stallAfterSeconds: Int = 4) {
    private val stopped = CountDownLatch(1)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val file: ByteArray = wav(seconds)
    val url: String get() = "http://127.0.0.1:${server.address.port}/stream/movie.wav"

    fun start(): StreamFileServer {
        server.createContext("/") { exchange ->
            calls += exchange.requestURI.path
            if (exchange.requestURI.path == "/stream/stall.wav") {
                exchange.responseHeaders.add("Content-Type", "audio/wav")
                exchange.sendResponseHeaders(200, file.size.toLong())
                exchange.responseBody.write(file, 0, minOf(file.size, 44 + 16000 * stallAfterSeconds))
                exchange.responseBody.flush()
                stopped.await()
                exchange.close()
                return@createContext
            }
            if (exchange.requestURI.path != "/stream/movie.wav") {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            val from = exchange.requestHeaders.getFirst("Range")
                ?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
            val body = file.copyOfRange(from.coerceAtMost(file.size), file.size)
            exchange.responseHeaders.add("Content-Type", "audio/wav")
            exchange.responseHeaders.add("Accept-Ranges", "bytes")
            if (from > 0) {
                exchange.responseHeaders.add("Content-Range", "bytes $from-${file.size - 1}/${file.size}")
            }
            exchange.sendResponseHeaders(if (from > 0) 206 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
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
}
