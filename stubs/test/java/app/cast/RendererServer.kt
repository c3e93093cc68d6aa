package app.cast

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.URL

/**
 * Stand-in DLNA media renderer for tests only: a JDK HttpServer on 127.0.0.1 (ephemeral port)
 * with a UPnP device description ([descriptionUrl], "TV da sala") naming one AVTransport control URL. It answers the SOAP actions the app sends
 * (the action named by the SOAPAction header), keeps the transport state Play/Pause/Stop move it
 * to, and records each action with its arguments. With [refuse] set it answers every action with
 * a UPnP fault (HTTP 500, errorCode 701).
 * It also answers an SSDP M-SEARCH sent to [searchAddress] (a UDP socket on 127.0.0.1, standing for
 * the multicast group) with its description's LOCATION, and on Play fetches the URI it was given
 * (SetAVTransportURI) as a renderer plays it: [currentUri], [played] (the bytes it got).
 */
class RendererServer {
    val serviceType = "urn:schemas-upnp-org:service:AVTransport:1"
    /** "Action arg=value ..." of every request received, in order. */
    val calls = mutableListOf<String>()
    var transportState = "STOPPED"
    var refuse = false
    @Volatile var currentUri: String? = null
    @Volatile var played: ByteArray? = null
    private val ssdp = DatagramSocket(InetSocketAddress("127.0.0.1", 0))
    val searchAddress: InetSocketAddress get() = InetSocketAddress("127.0.0.1", ssdp.localPort)
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val descriptionUrl get() = "http://127.0.0.1:${http.address.port}/description.xml"

    private val description = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>" +
        "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>TV da sala</friendlyName>" +
        "<UDN>uuid:tv-1</UDN><serviceList><service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>" +
        "<controlURL>/RenderingControl/control</controlURL></service><service><serviceType>$serviceType</serviceType>" +
        "<controlURL>/AVTransport/control</controlURL></service></serviceList></device></root>"

    fun start(): RendererServer = apply {
        http.createContext("/AVTransport/control") { exchange -> exchange.use { handle(it) } }
        http.createContext("/description.xml") { exchange ->
            exchange.use {
                val bytes = description.toByteArray()
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        http.start()
        Thread {
            val buffer = ByteArray(2048)
            while (!ssdp.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                runCatching { ssdp.receive(packet) }.getOrNull() ?: break
                if (!String(packet.data, 0, packet.length).startsWith("M-SEARCH")) continue
                val answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nLOCATION: $descriptionUrl\r\n" +
                    "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nUSN: uuid:tv-1\r\n\r\n"
                runCatching { ssdp.send(DatagramPacket(answer.toByteArray(), answer.length, packet.socketAddress)) }
            }
        }.apply { isDaemon = true }.start()
    }

    fun stop() {
        ssdp.close()
        http.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val action = exchange.requestHeaders.getFirst("SOAPAction").orEmpty().trim('"').substringAfter('#')
        val body = exchange.requestBody.readBytes().decodeToString()
        val args = Regex("<(\\w+)>([^<]*)</\\1>").findAll(body).joinToString(" ") { "${it.groupValues[1]}=${it.groupValues[2]}" }
        calls += "$action $args".trim()
        val (code, answer) = when {
            refuse -> 500 to "<s:Fault><detail><UPnPError><errorCode>701</errorCode>" +
                "<errorDescription>Transition not available</errorDescription></UPnPError></detail></s:Fault>"
            else -> {
                when (action) {
                    "SetAVTransportURI" -> currentUri = Regex("<CurrentURI>([^<]*)</CurrentURI>").find(body)?.groupValues?.get(1)?.replace("&amp;", "&")
                    "Play" -> {
                        currentUri?.let { uri -> played = URL(uri).openStream().use { it.readBytes() } }
                        transportState = "PLAYING"
                    }
                    "Pause" -> transportState = "PAUSED_PLAYBACK"
                    "Stop" -> transportState = "STOPPED"
                }
                val out = if (action == "GetTransportInfo") "<CurrentTransportState>$transportState</CurrentTransportState>" else ""
                200 to "<u:${action}Response xmlns:u=\"$serviceType\">$out</u:${action}Response>"
            }
        }
        val bytes = ("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
            "<s:Body>$answer</s:Body></s:Envelope>").toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/xml; charset=\"utf-8\"")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
