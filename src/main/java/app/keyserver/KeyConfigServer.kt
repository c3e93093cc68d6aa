package app.keyserver

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.SecureRandom

/**
 * The app's small web server for typing a key in from a phone (the settings' QR entry,
 * app/settings/ServerQrCodeAction): it listens on [port] on every interface of the device, and the
 * QR code holds `http://<device ip>:<port>?t=<token>`. Opening that address shows a form with one
 * field for the key; sending the form (POST, application/x-www-form-urlencoded, fields `t` and
 * `key`) hands the key to [onKeyReceived] (ServerQrCodeAction passes the view model's
 * handleSelection). A request whose token (`t`, in the query or the form) is not [token] is refused
 * (403) and nothing is handed on.
 *
 * Written from its caller: constructor (callback, port), [start] throwing when the port can't be
 * bound (the caller then tries the next port), [serverSocket] (its localPort goes into the QR URL)
 * and [token]; [stop] closes it (SettingsViewModel.stopConnections). Guesses, the class not being in
 * the tree: the token (16 random bytes as hex), the field name `key`, the page texts (Portuguese,
 * as the app's) and one request per connection (Connection: close).
 */
class KeyConfigServer(
    private val onKeyReceived: (String?) -> Unit,
    private val port: Int,
) {
    /** The secret the QR URL carries; every request must bring it back. */
    val token: String = ByteArray(16).also { SecureRandom().nextBytes(it) }
        .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** The bound socket while the server runs, else null. */
    @Volatile
    var serverSocket: ServerSocket? = null
        private set

    /** Binds [port] (throws when it can't) and serves on a background thread until [stop]. */
    fun start() {
        val socket = ServerSocket(port)
        serverSocket = socket
        Thread({
            while (!socket.isClosed) {
                val client = try {
                    socket.accept()
                } catch (e: Exception) {
                    break
                }
                Thread({ client.use { runCatching { handle(it) } } }, "KeyConfigServer-client").apply {
                    isDaemon = true
                    start()
                }
            }
        }, "KeyConfigServer:$port").apply {
            isDaemon = true
            start()
        }
    }

    /** Closes the socket; the accept loop ends with it. */
    fun stop() {
        runCatching { serverSocket?.close() }
        serverSocket = null
    }

    private fun handle(client: Socket) {
        client.soTimeout = 10_000
        val input = BufferedInputStream(client.getInputStream())
        val requestLine = readLine(input) ?: return
        val parts = requestLine.split(" ")
        if (parts.size < 2) return respond(client, 400, "Bad Request", page("Pedido inválido."))
        val method = parts[0].uppercase()
        val target = parts[1]
        var contentLength = 0
        while (true) {
            val header = readLine(input) ?: break
            if (header.isEmpty()) break
            val colon = header.indexOf(':')
            if (colon > 0 && header.substring(0, colon).trim().equals("Content-Length", ignoreCase = true)) {
                contentLength = header.substring(colon + 1).trim().toIntOrNull() ?: 0
            }
        }
        val query = parseForm(target.substringAfter('?', ""))
        when (method) {
            "GET" -> {
                if (query["t"] != token) return respond(client, 403, "Forbidden", page("Código inválido."))
                respond(client, 200, "OK", formPage())
            }
            "POST" -> {
                val body = ByteArray(contentLength.coerceIn(0, 64 * 1024))
                var read = 0
                while (read < body.size) {
                    val n = input.read(body, read, body.size - read)
                    if (n < 0) break
                    read += n
                }
                val form = parseForm(String(body, 0, read, Charsets.UTF_8))
                val sent = form["t"] ?: query["t"]
                if (sent != token) return respond(client, 403, "Forbidden", page("Código inválido."))
                onKeyReceived(form["key"])
                respond(client, 200, "OK", page("Chave recebida. Pode voltar para a TV."))
            }
            else -> respond(client, 405, "Method Not Allowed", page("Pedido inválido."))
        }
    }

    private fun formPage(): String = page(
        "<form method=\"post\" action=\"/\">" +
            "<input type=\"hidden\" name=\"t\" value=\"$token\">" +
            "<p><label for=\"key\">Chave de API da IA</label></p>" +
            "<p><input id=\"key\" name=\"key\" type=\"text\" autocomplete=\"off\" style=\"width:100%\"></p>" +
            "<p><button type=\"submit\">Enviar para a TV</button></p>" +
            "</form>"
    )

    private fun page(body: String): String =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<title>PrimeHub TV</title></head><body>$body</body></html>"

    private fun respond(client: Socket, code: Int, reason: String, html: String) {
        val bytes = html.toByteArray(Charsets.UTF_8)
        val head = "HTTP/1.1 $code $reason\r\n" +
            "Content-Type: text/html; charset=utf-8\r\n" +
            "Content-Length: ${bytes.size}\r\n" +
            "Connection: close\r\n\r\n"
        val out = client.getOutputStream()
        out.write(head.toByteArray(Charsets.ISO_8859_1))
        out.write(bytes)
        out.flush()
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (line.size() == 0) null else line.toString("ISO-8859-1")
            if (b == '\n'.code) break
            if (b != '\r'.code) line.write(b)
            if (line.size() > 8192) break
        }
        return line.toString("ISO-8859-1")
    }

    private fun parseForm(text: String): Map<String, String> =
        text.split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
