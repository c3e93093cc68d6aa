package app.imageloader

import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/**
 * An image host on 127.0.0.1 for tests: the first [failures] requests are answered 500, every later
 * one gets a small opaque PNG. Each request's path and status are kept in [requests].
 */
class FlakyImageServer(private val failures: Int) {
    val requests = CopyOnWriteArrayList<Pair<String, Int>>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    private val png: ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(8, 12, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 12) image.setRGB(x, y, 0x3366CC)
        ImageIO.write(image, "png", out)
    }.toByteArray()

    fun start() = apply {
        http.createContext("/") { ex ->
            val failed = requests.size < failures
            val code = if (failed) 500 else 200
            requests += ex.requestURI.path to code
            val body = if (failed) "busy".toByteArray() else png
            ex.responseHeaders.add("Content-Type", if (failed) "text/plain" else "image/png")
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
    }

    fun stop() = http.stop(0)
}
