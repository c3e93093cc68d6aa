package app.cast

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Controls DLNA/UPnP renderers through their AVTransport service: builds the SOAP envelopes,
 * sends the actions (SoapRequest / SoapRequestResult) and reads the values out of the answers.
 * Its callers in app/cast: PlayAction/PauseAction (sendAction), GetPositionInfoAction
 * (invokeAction, extractValueOfXMLTag, parseDurationMillis), SeekStep (seekToPosition),
 * PlayWithRetry (setAvTransportUri), StopSessionCoroutine (invokeActionOn), SoapRequest
 * (buildSoapEnvelope, httpClient, extractXmlTag), PlaybackAttemptCoroutine (waitUntilPlaying, its
 * state machine's fields in EnvelopeConfig: device, timeout, deadline, round count).
 *
 * extractValueOfXMLTag is the twin of extractXmlTag (same use: one tag's text out of an answer).
 * [httpClient] is a plain OkHttpClient with the library's default timeouts (guess: nothing shows
 * the app's settings for it). [setMediaUri] is PlayWithRetry's playWithRetry with
 * PlaybackAttemptCoroutine's arguments (under its own JVM name, as its frame ResultContinuation calls it); [buildDidlLite]'s third argument (mimeType in
 * PlayWithRetry) is the mime type PlaybackAttemptCoroutine passes on. queryState (its Long argument
 * is not shown) is left out.
 */
object DlnaRendererController {

    /** Java callers (TaskRunner) reach the object and its client's lazy holder through these. */
    @JvmField
    val instance: DlnaRendererController = this

    @JvmField
    val lazyValue: Lazy<OkHttpClient> = lazy { OkHttpClient() }

    val httpClient: OkHttpClient
        get() = lazyValue.value

    /** The UPnP SOAP envelope for [action] of [serviceType], its arguments in order, values escaped. */
    @JvmStatic
    fun buildSoapEnvelope(serviceType: String, action: String, args: List<Pair<String, String>>): String {
        val body = StringBuilder()
        for ((name, value) in args) body.append('<').append(name).append('>').append(escapeXml(value)).append("</").append(name).append('>')
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
            "<s:Body><u:$action xmlns:u=\"$serviceType\">$body</u:$action></s:Body></s:Envelope>"
    }

    /** The text of the first [tag] element (any namespace prefix) in [xml], unescaped; null if absent. */
    fun extractXmlTag(xml: String, tag: String): String? {
        val match = Regex("<(?:[\\w-]+:)?${Regex.escape(tag)}(?:\\s[^>]*)?>(.*?)</(?:[\\w-]+:)?${Regex.escape(tag)}>", RegexOption.DOT_MATCHES_ALL)
            .find(xml) ?: return null
        return unescapeXml(match.groupValues[1].trim())
    }

    fun extractValueOfXMLTag(xml: String, tag: String): String? = extractXmlTag(xml, tag)

    /** Sends [action] and returns the renderer's answer; throws errors.DlnaException when refused. */
    suspend fun invokeAction(device: DlnaDevice, action: String, args: List<Pair<String, String>>): String =
        withContext(Dispatchers.IO) { SoapRequest(device, action, args)() }

    suspend fun invokeActionOn(device: DlnaDevice, action: String, args: Map<String, String>): String =
        invokeAction(device, action, args.toList())

    /** Sends [action]; true when the renderer accepted it. */
    suspend fun sendAction(device: DlnaDevice, action: String, args: List<Pair<String, String>>): Boolean =
        SoapRequestResult(device, action, args)()

    /** SetAVTransportURI: hands the renderer [url] with its DIDL-Lite [metadata] (may be empty). */
    suspend fun setAvTransportUri(device: DlnaDevice, url: String, metadata: String) {
        invokeAction(device, "SetAVTransportURI", listOf("InstanceID" to "0", "CurrentURI" to url, "CurrentURIMetaData" to metadata))
    }

    /** SetAVTransportURI and Play for [url] on [device] (playWithRetry); [mimeType] goes into the metadata. */
    @JvmName("setMediaUri")
    suspend fun setMediaUri(device: DlnaDevice, url: String, title: String, mimeType: String?, listener: StateListener): Result<Unit> =
        playWithRetry(url, title, mimeType.orEmpty(), device, listener)

    /**
     * The DIDL-Lite metadata of one video item: [title] and [url] as its resource, whose
     * protocolInfo names [mimeType] ("*" when blank).
     */
    fun buildDidlLite(url: String, title: String, mimeType: String): String =
        "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" " +
            "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"0\" parentID=\"-1\" restricted=\"1\">" +
            "<dc:title>${escapeXml(title)}</dc:title><upnp:class>object.item.videoItem</upnp:class>" +
            "<res protocolInfo=\"http-get:*:${escapeXml(mimeType.ifBlank { "*" })}:*\">${escapeXml(url)}</res></item></DIDL-Lite>"

    /** Seek to [positionMs] from the start of the track (REL_TIME); true when accepted. */
    suspend fun seekToPosition(device: DlnaDevice, positionMs: Long): Boolean =
        sendAction(device, "Seek", listOf("InstanceID" to "0", "Unit" to "REL_TIME", "Target" to formatDuration(positionMs)))

    /** A UPnP time "H+:MM:SS[.F]" in milliseconds; null for null, blank or unparsable (NOT_IMPLEMENTED). */
    fun parseDurationMillis(value: String?): Long? {
        val parts = value?.trim()?.split(':') ?: return null
        if (parts.size != 3) return null
        val hours = parts[0].toLongOrNull() ?: return null
        val minutes = parts[1].toLongOrNull() ?: return null
        val seconds = parts[2].toDoubleOrNull() ?: return null
        return (hours * 3600 + minutes * 60) * 1000 + (seconds * 1000).toLong()
    }

    /**
     * After SetAVTransportURI and Play: asks the renderer's GetTransportInfo (CurrentTransportState,
     * as PlayWithRetry's check) until it says PLAYING or [timeoutMs] has passed. true when it
     * plays; false when it answered but never played in time; null when it never answered a state
     * query (the caller then counts playback as started but starts no monitor). The 500 ms pause
     * between queries is a guess.
     */
    suspend fun waitUntilPlaying(device: DlnaDevice, timeoutMs: Long): Boolean? {
        val deadline = SystemClock.elapsedRealtime() + timeoutMs
        var answered = false
        while (true) {
            val state = runCatching {
                extractValueOfXMLTag(invokeAction(device, "GetTransportInfo", listOf("InstanceID" to "0")), "CurrentTransportState")
            }.getOrNull()
            if (state != null) answered = true
            if (state == "PLAYING") return true
            if (SystemClock.elapsedRealtime() >= deadline) return if (answered) false else null
            delay(500)
        }
    }

    /** Milliseconds as the UPnP time "H:MM:SS". */
    private fun formatDuration(ms: Long): String {
        val total = ms.coerceAtLeast(0L) / 1000
        return "%d:%02d:%02d".format(total / 3600, total / 60 % 60, total % 60)
    }

    private fun escapeXml(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;")

    private fun unescapeXml(text: String): String =
        text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&")
}
