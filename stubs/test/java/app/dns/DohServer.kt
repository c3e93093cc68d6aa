package app.dns

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64

/**
 * Stand-in for a DNS-over-HTTPS provider, for tests only: a JDK HttpServer on 127.0.0.1 (ephemeral
 * port) answering RFC 8484 queries at /dns-query, GET with ?dns=<base64url> or POST with the wire
 * message as body (application/dns-message), as okhttp's DnsOverHttps sends them. A question for a
 * name in [answers] gets its IPv4 address as an A record (AAAA and unknown names get an empty
 * NOERROR answer). Every queried name is kept in [queries].
 */
class DohServer(private val answers: Map<String, String>) {
    val queries = java.util.Collections.synchronizedList(mutableListOf<String>())
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${http.address.port}/dns-query"

    fun start(): DohServer = apply {
        http.createContext("/dns-query") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = if (exchange.requestMethod == "POST") exchange.requestBody.readBytes() else {
            val param = exchange.requestURI.rawQuery.orEmpty().split('&')
                .firstOrNull { it.startsWith("dns=") }?.removePrefix("dns=")
            if (param == null) {
                exchange.sendResponseHeaders(400, -1)
                return
            }
            Base64.getUrlDecoder().decode(param)
        }
        // Question: labels from byte 12, then QTYPE and QCLASS.
        var pos = 12
        val labels = mutableListOf<String>()
        while (query[pos].toInt() != 0) {
            val length = query[pos].toInt() and 0xff
            labels += String(query, pos + 1, length, Charsets.US_ASCII)
            pos += length + 1
        }
        val questionEnd = pos + 5
        val qtype = ((query[pos + 1].toInt() and 0xff) shl 8) or (query[pos + 2].toInt() and 0xff)
        val name = labels.joinToString(".").lowercase()
        queries += name
        val address = answers[name]?.takeIf { qtype == 1 }?.let { InetAddress.getByName(it).address }
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            write(query, 0, 2)              // id
            writeShort(0x8180)              // response, recursion desired and available, NOERROR
            writeShort(1)                   // QDCOUNT
            writeShort(if (address != null) 1 else 0)
            writeShort(0)
            writeShort(0)
            write(query, 12, questionEnd - 12)
            if (address != null) {
                writeShort(0xC00C)          // the question's name
                writeShort(1)               // A
                writeShort(1)               // IN
                writeInt(60)
                writeShort(address.size)
                write(address)
            }
            flush()
        }
        val body = out.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/dns-message")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
