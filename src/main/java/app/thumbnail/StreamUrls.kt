/*
 * Turns a stream's type, value and URL into a SeekPreviewSource. It does so only for http or https
 * URLs whose host is not local or private and whose path does not end in .m3u8, .m3u or .mpd.
 */
package app.thumbnail

import java.net.URI

object StreamUrls {
    val ERROR_STATUS_CODES = setOf(401, 402, 403, 405, 406, 407, 423, 429, 451, 456, 458, 503, 509, 512, 513)

    fun extractHost(url: String): String? {
        // URI reports IPv6 hosts inside brackets, so the brackets are stripped. A host that cannot
        // be parsed, or is blank, gives null.
        val host = runCatching { URI(url.trim()).host }.getOrNull()
            ?.trim()
            ?.trim('[', ']')
            ?.lowercase()
        return host?.takeIf { it.isNotBlank() }
    }

    fun parseSource(streamType: String?, streamValue: String?, url: String?): SeekPreviewSource? {
        val safeUrl = url?.trim().orEmpty()
        val normalizedUrl = safeUrl.lowercase()
        // The query and fragment are cut off, so a path like a.M3U8?t=1 still counts as ending in
        // .m3u8.
        val urlClean = normalizedUrl.substringBefore('?').substringBefore('#')
        val validUrl = (normalizedUrl.startsWith("http://") || normalizedUrl.startsWith("https://")) &&
            extractHost(safeUrl).let { host ->
                host != null && !host.lowercase().let { h ->
                    when {
                        h == "localhost" ||
                            h.endsWith(".localhost") ||
                            h.endsWith(".local") ||
                            h.endsWith(".lan") -> true
                        // The colon test stops names such as fdhost.example from matching as IPv6
                        // prefixes. Such names count as not private and never reach the IPv4
                        // check.
                        h == "::1" ||
                            h.startsWith("fe80:") ||
                            h.startsWith("fc") ||
                            h.startsWith("fd") -> h.contains(':')
                        else -> h.split('.').let { parts ->
                            val octets = parts.map { it.toIntOrNull() }
                            parts.size == 4 &&
                                octets.all { it != null && it in 0..255 } &&
                                run {
                                    val first = octets[0]!!
                                    val second = octets[1]!!
                                    first == 127 || first == 10 || first == 0 ||
                                        (first == 192 && second == 168) ||
                                        (first == 172 && second in 16..31) ||
                                        (first == 169 && second == 254) ||
                                        (first == 100 && second in 64..127)
                                }
                        }
                    }
                }
            } &&
            !urlClean.endsWith(".m3u8") &&
            !urlClean.endsWith(".m3u") &&
            !urlClean.endsWith(".mpd")
        if (!validUrl) return null
        // addon and nuvio key the source by host; list uses the trimmed streamValue, up to 200
        // characters.
        return when (streamType) {
            "addon", "nuvio" -> extractHost(safeUrl)?.let { HostSeekPreviewSource("host:$it") }
            "list" -> streamValue?.trim()?.takeIf { it.isNotBlank() && it.length <= 200 }?.let { PlaylistProviderSeekPreviewSource(it) }
            else -> null
        }
    }
}
