/*
 * Probes one stream and returns a status with a note, or null if the stream is not eligible. It
 * resolves the stream within a time limit. DASH playback and unresolved streams come back as
 * UNKNOWN. Otherwise it builds the request headers and checks the headers, cookies and URL against
 * the policy. Only a stream that passes is read through a bridge by the media probe, whose note is
 * prefixed with timing and URL-change details.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.StreamFormat
import app.dns.HttpClients
import app.dns.RedirectHeaders
import kotlinx.coroutines.withTimeoutOrNull

class ResolveStreamCoroutine(
    private val repository: StreamRepository,
    private val stream: Stream2,
    private val timeoutMs: Long,
) {
    suspend fun run(): ProbeResult? {
        if (!repository.isEligible(stream)) return null
        // Uses nanoTime converted to milliseconds, so times are monotonic and both the resolve
        // duration and the probe deadline count from this point.
        val startedAt = System.nanoTime() / 1000000L
        val resolved = withTimeoutOrNull(timeoutMs) { streamDetailsLoader(repository, stream) }
            ?: return ProbeResult(ProbeStatus.UNKNOWN, note = "nao_resolveu")
        val resolveMs = System.nanoTime() / 1000000L - startedAt
        val playback = resolved.playback
        // DASH playback is not probed and is reported as UNKNOWN together with the resolve time.
        if (playback?.kind == StreamFormat.DASH) {
            return ProbeResult(ProbeStatus.UNKNOWN, note = "dash res=${resolveMs}ms")
        }
        val rawUrl = playback?.url ?: resolved.url
        val resolvedUrl = rawUrl?.trim().orEmpty()
        val originalUrl = stream.url?.trim().orEmpty()
        // Both sides are trimmed and a null becomes empty, so a change only in surrounding
        // whitespace does not count as a changed URL.
        val changedUrl = resolvedUrl != originalUrl
        val fallback: Map<String, String> = emptyMap()
        // Headers from the resolved playback take precedence, then the stream's own header set,
        // then an empty map.
        val headerSet: Map<String, String> = playback?.headers
            ?: stream.meta?.headerSet?.headers
            ?: fallback
        val userAgent: String = HttpClients.userAgent
        // A blank client user agent is replaced by a fixed desktop browser string.
        val effectiveUserAgent = if (userAgent.isBlank()) {
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        } else {
            userAgent
        }
        val mergedHeaders = RedirectHeaders.buildRedirectHeaders(
            headerSet,
            fallback,
            mapOf("User-Agent" to effectiveUserAgent, "Accept" to "*/*"),
        )
        // Range headers are not passed on to the probe.
        val headers = LinkedHashMap<String, String>()
        for ((key, value) in mergedHeaders.entries) {
            // The check is case-sensitive and drops any header whose name starts with Range.
            if (!key.startsWith("Range")) headers[key] = value
        }
        val cookies = playback?.authorizedCookies ?: fallback
        // The header and cookie check runs first, and the URL policy is asked only if it passes.
        val refusal: String? = if (!StreamUrlPolicy.hasOnlyHarmlessHeaders(headers, cookies)) {
            "cabecalho"
        } else {
            StreamUrlPolicy.refusalReason(resolvedUrl, StreamRepository.allowedSensitiveHosts(repository), changedUrl)
        }
        if (refusal != null) {
            // A refused stream is recorded on the repository before UNKNOWN is returned.
            repository.markRefused(stream, refusal)
            return ProbeResult(ProbeStatus.UNKNOWN, note = "fora_da_regra=$refusal res=${resolveMs}ms outro=$changedUrl")
        }
        // The deadline is counted from the start of resolution, so time spent resolving reduces
        // the time left for the probe.
        val attempt = StreamAttempt(stream, resolvedUrl, headers, startedAt, startedAt + timeoutMs)
        val bridge = ReadBridge(repository, attempt)
        // The probe's own note comes last, after the timing fields and any refusal the attempt
        // recorded while reading.
        return MediaProbe.probe(bridge).let { result ->
            result.copy(
                note = listOfNotNull(
                    "res=${resolveMs}ms outro=$changedUrl resp=${attempt.firstAnswerMs}ms",
                    attempt.refusal?.let { "fora_da_regra=$it" },
                    result.note,
                ).joinToString(" "),
            )
        }
    }
}
