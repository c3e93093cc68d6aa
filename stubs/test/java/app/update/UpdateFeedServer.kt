package app.update

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The update feed (the panel's `GET {api}/update`, which UpdateChecker asks) and the APK host the
 * manifest's `apk_url` names, on a JDK HttpServer at 127.0.0.1 (ephemeral port). The feed answers
 * `{"success":true,"data":{"update":<manifest>}}` with the [manifest] the test gives; any other
 * path is the APK download and answers [apk]'s bytes (404 when the test gives none). Every path
 * asked is kept in [calls].
 */
class UpdateFeedServer(private val manifest: JSONObject, private val apk: ByteArray? = null) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): UpdateFeedServer {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            calls += path
            val body = when {
                path.endsWith("/update") -> {
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    """{"success":true,"data":{"update":$manifest}}""".toByteArray()
                }
                apk != null -> {
                    exchange.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
                    apk
                }
                else -> null
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.start()
        return this
    }

    /**
     * A client that takes the app's https update endpoint and APK host to this server (plain http,
     * same path), as a test hands it to the classes UpdateModule builds on the fallback client.
     */
    fun client(): OkHttpClient {
        val stub = baseUrl.toHttpUrl()
        return OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(stub.host).port(stub.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    fun stop() = server.stop(0)
}
