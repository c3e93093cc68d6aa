/*
 * Probes a playback URL with a ranged request for its first 4096 bytes, following redirects with
 * the source's authorized cookies, to confirm the final target and detect its format. The format
 * is taken from the sampled bytes first and from Content-Type second. Progressive streams keep the
 * normalized header MIME, while other formats use their default MIME. The function returns null on
 * a non-OK response, near expiry, an unknown format or an IOException, while StreamAccessException
 * propagates.
 */
package app.dns

import app.details.ReferenceAdapter
import app.http.HttpClientFactory
import app.http.HttpResponse
import com.zenvaria.tv.data.model.PlaybackTransport
import com.zenvaria.tv.data.model.ResolvedPlaybackTarget
import com.zenvaria.tv.data.model.StreamFormat
import java.io.IOException

/** Lê o início do fluxo para confirmar o destino e descobrir o formato. */
internal suspend fun resolveStreamHeaders(
    source: PlaybackTransport,
    dispatcher: ReferenceAdapter,
    extraHeaders: Map<String, String>,
    client: HttpClientFactory,
): ResolvedPlaybackTarget? {
    // Identity encoding keeps the sampled bytes uncompressed for manifest detection, and the range
    // matches the 4096-byte sample buffer.
    val discoveryHeaders = mapOf(
        "Range" to "bytes=0-4095",
        "Accept-Encoding" to "identity",
    )
    val headers = StreamHeaders.merge(extraHeaders, discoveryHeaders)
    val builder = androidx.lifecycle.d1_2(12)
    builder.R(source.url)
    builder.D()
    builder.H(StreamProbe.toHeaders(headers))
    val request = builder.s()
    return try {
        StreamProbe
            .followRedirects(client, request, source.authorizedCookies, dispatcher)
            .use { response ->
                if (!response.isOk()) return@use null
                // The URL is read from the request that was actually sent, so it reflects any
                // redirects that were followed.
                val sentRequest = response.request
                val confirmedUrl = sentRequest.target.text
                val confirmed = StreamProbe.confirmTarget(source, sentRequest, confirmedUrl)
                val expiresAt = confirmed.expiresAtMs
                // Destinos que expiram em até 5 s são descartados.
                if (expiresAt != null && expiresAt <= System.currentTimeMillis() + 5000L) return@use null
                val sample = ByteArray(4096)
                val read = try {
                    // A single read may fill less than the buffer, so the actual count is passed
                    // along with the sample.
                    response.body?.stream()?.read(sample) ?: -1
                } catch (_: IOException) {
                    -1
                }
                // A read of 0 or -1 skips sample detection and leaves only the Content-Type header
                // to decide the format.
                val sampleType = if (read > 0) StreamProbe.detectManifestType(read, sample) else null
                val headerType = StreamProbe.mimeToType(HttpResponse.headerValue("Content-Type", response))
                val format = sampleType ?: headerType ?: return@use null
                val mime = if (format == StreamFormat.PROGRESSIVE) {
                    StreamProbe.normalizeMime(HttpResponse.headerValue("Content-Type", response))
                } else {
                    StreamProbe.defaultMime(format)
                }
                StreamProbe.buildStream(confirmed, format, mime, true)
            }
    } catch (error: StreamAccessException) {
        // This handler comes before the IOException handler, so this exception always propagates
        // even if it is a subtype of IOException.
        throw error
    } catch (_: IOException) {
        null
    }
}
