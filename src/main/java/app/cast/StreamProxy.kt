/*
 * Serves media to a playback device over a small local HTTP server by fetching each item from its
 * source with OkHttp and copying the bytes back. The caller runs start on a local IP, asks urlFor
 * for a proxied URL, and hands that URL to the device. Each incoming connection is checked against
 * a random per-start token and a route id, then fed through serveMedia. HLS-style playlists are
 * rewritten so that every child URL also goes through the proxy, and stop tears down the server,
 * the open connections and all published routes.
 */
package app.cast

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore

/**
 * Repetidor HTTP embutido: busca a mídia na origem e a reentrega ao aparelho de destino.
 *
 * Escuta só no IP local em uso.
 */
class StreamProxy(
    /** Fornece o cliente HTTP usado para buscar a mídia na origem. */
    private val baseClient: () -> OkHttpClient,
    private val log: CastLogger,
    private val nameOf: (String) -> String,
) {
    /**
     * The OkHttp client is built on first use, once, even if several worker threads reach it at
     * the same time.
     */
    private val client by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        baseClient()
    }

    /**
     * These fields are read by worker threads without the lock that start and stop hold, so they
     * are volatile.
     */
    @Volatile private var server: ServerSocket? = null
    /**
     * Null means the proxy is stopped, which makes urlFor throw.
     */
    @Volatile private var ip: String? = null
    @Volatile private var external: String? = null
    /**
     * Start replaces this with a fresh token, so paths handed out before a restart stop matching
     * in routeFor.
     */
    @Volatile private var token: String = ""
    /**
     * Cached pool with no upper bound; one thread is held by the accept loop, and daemon threads
     * keep the JVM from waiting on them at exit.
     */
    private val workers = Executors.newCachedThreadPool { runnable -> Thread(runnable).apply { isDaemon = true } }
    /** Limite de conexões atendidas ao mesmo tempo. */
    private val slots = Semaphore(24)
    /** Conexões em atendimento; fechadas ao desligar o repetidor. */
    private val sockets: MutableSet<Socket> = Collections.newSetFromMap(ConcurrentHashMap())
    private val active: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())
    /** Rotas publicadas: id sorteado ↔ mídia de origem. */
    private val routeTable = RouteTable()
    /** URL original da playlist → URL final depois dos redirecionamentos. */
    private val redirectTargets = ConcurrentHashMap<String, String>()

    init {
        // 12 random bytes printed as two hex digits each give a 24-character token.
        token = ByteArray(12).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
    }

    /** Liga o repetidor no IP local dado; não faz nada se já estiver ligado nele. */
    @Synchronized
    @Throws(IOException::class)
    fun start(localIp: String) {
        val current = server
        // Calling start again on the same open IP keeps the current port, token and routes.
        if (current != null && !current.isClosed && ip == localIp) return
        // Restarting on another IP first drops every existing route and connection.
        stop()
        token = ByteArray(12).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val socket = ServerSocket()
        socket.reuseAddress = true
        // Port 0 lets the system choose a free port, which urlFor later reads from localPort; 32
        // is the accept backlog.
        socket.bind(InetSocketAddress(InetAddress.getByName(localIp), 0), 32)
        server = socket
        ip = localIp
        log.info("Repetidor ligado na porta ${socket.localPort}, só na rede local")
        // The accept loop runs on one pool thread until the server socket is closed.
        workers.execute {
            while (!socket.isClosed) {
                val conn: Socket = try {
                    socket.accept()
                } catch (e: SocketException) {
                    // Servidor fechado pelo stop().
                    break
                } catch (e: Exception) {
                    // Falha pontual no accept não derruba o repetidor.
                    continue
                }
                // Each accepted connection is handled on its own pool thread, so a slow client
                // does not hold up accept.
                workers.execute {
                    // tryAcquire does not wait; with all 24 permits taken, the new client gets a
                    // 503 at once.
                    if (slots.tryAcquire()) {
                        // Registering the socket lets stop close it while a transfer is in
                        // progress.
                        sockets.add(conn)
                        try { handleClient(conn) } finally {
                            sockets.remove(conn)
                            slots.release()
                        }
                    } else {
                        // sendError also closes the connection.
                        sendError(conn, 503, "Ocupado")
                    }
                }
            }
        }
    }

    @Synchronized
    fun stop() {
        // Calling stop when nothing is running does nothing.
        val current = server ?: return
        server = null
        ip = null
        external = null
        // Closing the server socket makes the blocked accept throw SocketException, which ends the
        // accept loop.
        runCatching { current.close() }
        // Fecha também as conexões que já estão em andamento.
        sockets.toList().forEach { runCatching { it.close() } }
        sockets.clear()
        // After clearing, every previously issued path resolves to no route and gets a 404.
        routeTable.clear()
        redirectTargets.clear()
        active.clear()
        log.info("Repetidor desligado")
    }

    /** Endereço pelo qual o aparelho de destino busca a mídia através do repetidor. */
    @Throws(IOException::class)
    fun urlFor(url: String, headers: Map<String, String>): String {
        // The IP is required; the port falls back to 0 only if the server field is already null.
        val host = ip ?: throw IOException("Repetidor desligado")
        val current = server
        return "http://" + host + ":" + (current?.localPort ?: 0) + pathFor(ProxyRoute(url, headers))
    }

    private fun openUpstream(url: String, range: String?, headers: Map<String, String>): Response {
        val builder = Request.Builder().url(url)
        for ((key, value) in headers) {
            if (!key.isBlank() && !value.isBlank()) {
                // Blank keys or values are dropped, and hop-by-hop names are compared in lower
                // case; header replaces rather than appends a value.
                if (key.lowercase() !in HOP_BY_HOP_HEADERS) builder.header(key, value)
            }
        }
        // Range comes from the device's own request, which is why a stored Range header is
        // filtered out above.
        if (range != null && !range.isBlank()) builder.header("Range", range)
        return client.newCall(builder.build()).execute()
    }

    /** Caminho `/token/id/nome`; a mesma mídia recebe sempre o mesmo id. */
    private fun pathFor(route: ProxyRoute): String {
        val extension = mediaExtension(route.url)
        val name = if (extension.isEmpty()) "media" else "media.$extension"
        val currentToken = token
        // Lookup and insert happen under one lock, so two concurrent requests for the same route
        // key get the same id.
        val id = synchronized(routeTable) {
            val known = routeTable.idsByKey[route.key]
            if (known != null) {
                // Consulta só para renovar o uso da rota.
                routeTable.routes[known]
                known
            } else {
                var fresh: String
                // 8 random bytes give a 16-character hex id; a draw that collides with an existing
                // id is repeated.
                do {
                    fresh = ByteArray(8).also { routeTable.random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
                } while (routeTable.routes.containsKey(fresh))
                routeTable.routes[fresh] = route
                routeTable.idsByKey[route.key] = fresh
                fresh
            }
        }
        // For example, a source ending in a known extension yields token, id and a file name such
        // as media plus that extension; the name segment is ignored when routing.
        return "/$currentToken/$id/$name"
    }

    private fun serveMedia(
        route: ProxyRoute,
        requestHeaders: LinkedHashMap<String, String>,
        headOnly: Boolean,
        output: BufferedOutputStream,
    ) {
        val upstreamHeaders = route.headers
        val range = requestHeaders["range"]
        val originalUrl = route.url
        val extension = mediaExtension(originalUrl)
        val isPlaylist = extension == "" || extension == ""
        // Playlists vão direto à URL final já resolvida antes.
        val redirected = if (isPlaylist) redirectTargets[originalUrl] else null
        val requestUrl = redirected ?: originalUrl
        // A failure on the cached redirect target is absorbed so the original URL can be tried; a
        // failure on the original URL propagates to handleClient.
        var response: Response? = try {
            openUpstream(requestUrl, range, upstreamHeaders)
        } catch (e: IOException) {
            if (redirected == null) throw e
            null
        }
        // A URL final guardada falhou: esquece e tenta de novo pela original.
        if (redirected != null && (response == null || !response.isSuccessful)) {
            response?.close()
            redirectTargets.remove(originalUrl)
            // This retry can throw, and its response is used as is even if unsuccessful.
            response = openUpstream(originalUrl, range, upstreamHeaders)
        }
        // At this point response is non-null: either the first call returned or the retry assigned
        // it.
        response!!.use { upstream ->
            val body = upstream.body
            if (body == null) {
                writeHeaders(output, 502, "Bad Gateway", mapOf("Content-Length" to "0"))
                return
            }
            val contentType = upstream.header("Content-Type")
            val successful = upstream.isSuccessful
            val request = upstream.request
            // Only successful responses are checked as playlists, matched by extension or by an
            // mpegurl content type.
            if (successful && (isPlaylist || (contentType != null && contentType.contains("mpegurl", ignoreCase = true)))) {
                // Espia o começo do corpo sem consumi-lo.
                val source = body.source()
                // request buffers up to 4096 bytes, and snapshot copies them without consuming, so
                // body.string below still reads the full text.
                source.request(4096L)
                val head = source.buffer.snapshot(minOf(source.buffer.size, 4096L).toInt()).utf8()
                val looksLikePlaylist = head.trimStart('\uFEFF', ' ', '\r', '\n', '\t').startsWith("") ||
                    (contentType != null && contentType.contains("mpegurl", ignoreCase = true) && head.contains(""))
                if (looksLikePlaylist) {
                    // upstream.request is the last request OkHttp sent, so its URL is the one
                    // reached after redirects.
                    val finalUrl = request.url.toString()
                    if (isPlaylist && finalUrl != originalUrl) {
                        // When it grows past 256 entries the whole cache is emptied rather than
                        // trimmed.
                        if (redirectTargets.size > 256) redirectTargets.clear()
                        redirectTargets[originalUrl] = finalUrl
                    }
                    // The whole playlist is held in memory so its lines can be rewritten.
                    val text = body.string()
                    // Each child URL gets its own route carrying the same upstream headers as its
                    // parent playlist.
                    val toProxyPath: (String) -> String = { child -> pathFor(ProxyRoute(child, route.headers)) }
                    // The final URL after redirects is used as the base; it is null if that string
                    // is not a valid HTTP URL.
                    val baseUrl: HttpUrl? = finalUrl.toHttpUrlOrNull()
                    // Reescreve cada linha da playlist para passar pelo repetidor.
                    val bytes = text.lineSequence()
                        .joinToString("\n") { line -> rewritePlaylistLine(line, baseUrl, toProxyPath) }
                        .toByteArray()
                    // Content-Length is taken from the rewritten bytes, because rewriting changes
                    // the length the source reported.
                    writeHeaders(
                        output, 200, "",
                        mapOf(
                            "Content-Type" to "application/vnd.apple.mpegurl",
                            "Content-Length" to bytes.size.toString(),
                            "Cache-Control" to "no-cache",
                        ),
                    )
                    // A HEAD request gets the same headers as GET but no body.
                    if (!headOnly) output.write(bytes)
                    return
                }
            }
            val code = upstream.code
            if (!successful) {
                // Non-success responses are still forwarded below; they are only logged here.
                val label = nameOf(request.url.toString()).replaceFirstChar { it.uppercase() }
                log.warn("$label respondeu HTTP $code")
            }
            val responseHeaders = LinkedHashMap<String, String>()
            responseHeaders["Content-Type"] = contentType ?: "application/octet-stream"
            // contentLength is -1 when unknown, in which case no length is sent and the device
            // reads until the connection closes.
            body.contentLength().takeIf { it >= 0L }?.let { responseHeaders["Content-Length"] = it.toString() }
            upstream.header("Content-Range")?.let { responseHeaders["Content-Range"] = it }
            // Seeking counts as supported when the source answered 206 or advertised byte ranges.
            val seekable = code == 206 || upstream.header("Accept-Ranges")?.contains("bytes", ignoreCase = true) == true
            upstream.header("Accept-Ranges")?.let { responseHeaders["Accept-Ranges"] = it }
            // Request header names were lowercased while parsing, so they are matched here in
            // lower case.
            if (requestHeaders.containsKey("getcontentfeatures.dlna.org")) {
                // The flag is 01 when the source supports seeking and 00 otherwise.
                responseHeaders["contentFeatures.dlna.org"] = "" + (if (seekable) "01" else "00") + ""
            }
            if (requestHeaders.containsKey("transfermode.dlna.org")) {
                responseHeaders["transferMode.dlna.org"] = "Streaming"
            }
            val message = upstream.message
            // The status code and message of the source are passed straight through to the device.
            writeHeaders(output, code, if (!message.isBlank()) message else "", responseHeaders)
            if (headOnly) return
            // Copies in 64 KiB chunks until end of stream; the final flush happens in
            // handleClient.
            val buffer = ByteArray(64 * 1024)
            body.byteStream().use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                }
            }
        }
    }

    /** Rota do caminho `/token/id/...`, ou null se o token não confere ou o id é desconhecido. */
    private fun routeFor(target: String): ProxyRoute? {
        // The query is dropped and leading slashes trimmed, so a path with three segments splits
        // into token, id and name.
        val parts = target.substringBefore('?').trimStart('/').split('/')
        if (parts.size >= 2) {
            // Comparação em tempo constante.
            if (MessageDigest.isEqual(parts[0].toByteArray(), token.toByteArray())) {
                val id = parts[1]
                // A valid token with an unknown id still gives null, which handleClient turns into
                // a 404.
                return synchronized(routeTable) { routeTable.routes[id] }
            }
        }
        return null
    }

    /**
     * Writes a bare status line with an empty body and closes the socket, ignoring any error; the
     * 2 s timeout bounds a stalled write.
     */
    private fun sendError(socket: Socket, code: Int, text: String) {
        runCatching {
            socket.use {
                socket.soTimeout = 2_000
                socket.getOutputStream().run {
                    write("HTTP/1.1 $code $text\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray(Charsets.ISO_8859_1))
                    flush()
                }
            }
        }
    }

    private fun handleClient(socket: Socket) {
        try {
            socket.use {
                // A read idle for 30 s throws SocketTimeoutException, an IOException, which ends
                // the connection silently.
                socket.soTimeout = 30_000
                val input = BufferedInputStream(socket.getInputStream())
                val output = BufferedOutputStream(socket.getOutputStream(), 64 * 1024)
                // A client that closes before sending anything gets no response.
                val requestLine = readLine(input) ?: return
                val headers = LinkedHashMap<String, String>()
                while (true) {
                    val line = readLine(input) ?: break
                    // The blank line ends the header block, as in HTTP/1.1.
                    if (line.isEmpty()) break
                    // Limite de cabeçalhos por requisição.
                    if (headers.size > 64) throw IOException("Cabeçalhos demais")
                    val colon = line.indexOf(':')
                    // Lines without a colon, or starting with one, are skipped; a repeated header
                    // name keeps its last value.
                    if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
                }
                // For example, the line GET path HTTP/1.1 gives method GET and the path as target.
                val parts = requestLine.split(' ')
                val method = parts.getOrNull(0)?.uppercase().orEmpty()
                val target = parts.getOrNull(1).orEmpty()

                // OPTIONS gets an empty 204 carrying the CORS headers that writeHeaders always
                // adds.
                if (method == "OPTIONS") {
                    writeHeaders(output, 204, "No Content", mapOf("Content-Length" to "0"))
                } else if (method != "GET" && method != "HEAD") {
                    writeHeaders(output, 405, "Method Not Allowed", mapOf("Content-Length" to "0"))
                } else {
                    val route = routeFor(target)
                    if (route == null) {
                        writeHeaders(output, 404, "Not Found", mapOf("Content-Length" to "0"))
                    } else {
                        // The target is checked before any request is made to the source, so an
                        // unmatched path never reaches it.
                        serveMedia(route, headers, method == "HEAD", output)
                    }
                }
                output.flush()
            }
        } catch (e: IOException) {
            // Conexão encerrada pelo cliente ou pela rede; nada a fazer.
        } catch (e: Exception) {
            log.warn("Falha no repetidor: ${e.javaClass.simpleName}")
        }
    }

    /** Lê uma linha terminada em LF, ignorando CR; null no fim do fluxo sem dados. */
    private fun readLine(input: BufferedInputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            // End of stream after partial data still returns that data as the last line.
            if (b < 0) return if (line.size() == 0) null else line.toString("ISO-8859-1")
            if (b == '\n'.code) return line.toString("ISO-8859-1")
            // A CR byte is dropped wherever it occurs, not only just before the LF.
            if (b != '\r'.code) {
                line.write(b)
                // Limite de tamanho de uma linha.
                if (line.size() > 16 * 1024) throw IOException("Cabeçalho grande demais")
            }
        }
    }

    /**
     * Every response carries permissive CORS headers and Connection: close, so each connection
     * serves exactly one request.
     */
    private fun writeHeaders(output: BufferedOutputStream, code: Int, text: String, headers: Map<String, String>) {
        val builder = StringBuilder("HTTP/1.1 ").append(code).append(' ').append(text).append("\r\n")
        headers.forEach { (k, v) -> builder.append(k).append(": ").append(v).append("\r\n") }
        builder.append("Access-Control-Allow-Origin: *\r\nAccess-Control-Allow-Methods: GET, HEAD, OPTIONS")
        builder.append("\r\nAccess-Control-Allow-Headers: *\r\nAccess-Control-Expose-Headers: Content-Length, Content-Range, Accept-Ranges")
        builder.append("\r\nConnection: close\r\n\r\n")
        output.write(builder.toString().toByteArray(Charsets.ISO_8859_1))
    }

    /**
     * Holds the set of header names that openUpstream never copies into the request to the source.
     */
    companion object {
        /** Cabeçalhos que não são repassados à origem. */
        private val HOP_BY_HOP_HEADERS = setOf("host", "connection", "content-length", "range", "accept-encoding", "transfer-encoding")
    }
}
