package testsupport

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A local HTTP server on 127.0.0.1 for tests: [answer] gives the status and JSON body of each
 * request (path without the leading '/', decoded query), and every request is kept in [calls].
 */
class JsonRoutes(private val answer: (Call) -> Pair<Int, String>) {
    class Call(val path: String, val query: Map<String, String>, val body: String, val auth: String?)

    val calls = CopyOnWriteArrayList<Call>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start() = apply {
        http.createContext("/") { ex ->
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val call = Call(ex.requestURI.path.removePrefix("/"), query, ex.requestBody.readBytes().decodeToString(),
                ex.requestHeaders.getFirst("Authorization"))
            calls += call
            val (code, body) = answer(call)
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    fun stop() = http.stop(0)
}
