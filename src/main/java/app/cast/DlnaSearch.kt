package app.cast

import android.content.Context
import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * DLNA renderer discovery (DiscoverDevicesAction calls [discover] for each scan): one SSDP
 * M-SEARCH for media renderers to 239.255.255.250:1900, then, for each new LOCATION that answers,
 * its UPnP device description is fetched and read into a [DlnaDevice] (friendlyName, UDN and the
 * AVTransport service's type and control URL, resolved against URLBase or the location). Devices
 * without an AVTransport service are not reported. Each device found goes to the callback
 * (CaptureLambda kind 2, which adds it to the device list).
 *
 * [searchAddress] is where the M-SEARCH goes: the SSDP group, or the host:port that the
 * "app.cast.DlnaSearch.searchAddress" setting names (every test run points it at this machine; a test
 * points it at its renderer).
 * Guesses: MX 3 and a 4 s listening window; the location stands for a missing friendlyName; [context] and [listener] are taken as the caller
 * passes them, but nothing shows what the search used them for (a multicast lock, log lines), so
 * they are unused.
 */
object DlnaSearch {

    private const val SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1"

    @Volatile
    var searchAddress: InetSocketAddress = System.getProperty("app.cast.DlnaSearch.searchAddress")
        ?.let { InetSocketAddress(it.substringBeforeLast(':'), it.substringAfterLast(':').toInt()) }
        ?: InetSocketAddress("239.255.255.250", 1900)

    suspend fun discover(context: Context, listener: StateListener, onFound: (DlnaDevice) -> Any?) = withContext(Dispatchers.IO) {
        val seen = HashSet<String>()
        DatagramSocket().use { socket ->
            socket.soTimeout = 500
            val search = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\n" +
                "MX: 3\r\nST: $SEARCH_TARGET\r\n\r\n").toByteArray()
            socket.send(DatagramPacket(search, search.size, searchAddress))
            val deadline = SystemClock.elapsedRealtime() + 4000L
            val buffer = ByteArray(2048)
            while (SystemClock.elapsedRealtime() < deadline) {
                ensureActive()
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: SocketTimeoutException) {
                    continue
                }
                val location = String(packet.data, 0, packet.length, Charsets.ISO_8859_1).lineSequence()
                    .firstOrNull { it.startsWith("LOCATION:", ignoreCase = true) }
                    ?.substringAfter(':')?.trim()
                if (location.isNullOrEmpty() || !seen.add(location)) continue
                runCatching { describe(location) }.getOrNull()?.let { onFound(it) }
            }
        }
    }

    /** Reads the device description at [location]; null when it has no AVTransport service. */
    fun describe(location: String): DlnaDevice? {
        val xml = DlnaRendererController.httpClient.newCall(Request.Builder().url(location).build()).execute()
            .use { it.body?.string().orEmpty() }
        val service = Regex("<service>(.*?)</service>", RegexOption.DOT_MATCHES_ALL).findAll(xml)
            .map { it.groupValues[1] }
            .firstOrNull { DlnaRendererController.extractXmlTag(it, "serviceType")?.contains(":AVTransport:") == true }
            ?: return null
        val base = (DlnaRendererController.extractXmlTag(xml, "URLBase")?.takeIf { it.isNotBlank() } ?: location).toHttpUrlOrNull()
        val control = DlnaRendererController.extractXmlTag(service, "controlURL").orEmpty()
        return DlnaDevice(
            udn = DlnaRendererController.extractXmlTag(xml, "UDN"),
            location = location,
            displayName = DlnaRendererController.extractXmlTag(xml, "friendlyName") ?: location,
            avTransportServiceType = DlnaRendererController.extractXmlTag(service, "serviceType").orEmpty(),
            avTransportControlUrl = base?.resolve(control)?.toString() ?: control,
        )
    }
}
