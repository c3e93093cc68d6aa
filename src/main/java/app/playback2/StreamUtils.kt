/*
 * Describes a Stream2 for stream-selection statistics. buildStreamDetails gathers the language
 * match, source type, provider, a host label, the format, the stream keys and an addon label into
 * one StreamSelectionInfo. The host label depends on looksLikeUrl, which combines three regexes
 * with a "://" check.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.StreamType
import com.zenvaria.tv.data.repository.StreamKeys
import java.util.Locale
import playbackstats.AddonLabels
import playbackstats.StreamSelectionInfo

internal object StreamUtils {

    /**
     * Matches a dotted name followed by a port or a slash, such as "foo.bar:8080" or "a.b/",
     * anywhere in the text.
     */
    val hostPortRegex = Regex("[\\w-]+(?:\\.[\\w-]+)+(?::\\d+|/)")
    /**
     * The whole string must be a dotted name whose last part is at least two letters, such as
     * "foo.bar.tv".
     */
    val hostnameRegex = Regex("^[A-Za-z0-9-]+(?:\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    /**
     * Matches, ignoring case, a domain ending in one of the listed suffixes (optionally followed
     * by a two-letter part). It must start the text or follow whitespace, a bracket, a pipe or a
     * hyphen, and it must end the text or precede whitespace, a bracket, a comma, a semicolon or a
     * hyphen.
     */
    val urlHostRegex = Regex(
            "(?i)(?:^|[\\s(\\[|-])[a-z0-9-]+(?:\\.[a-z0-9-]+)*\\.(?:com|net|org|tv|me|xyz|online|site|club|vip|" +
            "live|app|io|co|info|top|pro|br|cc|to|us|uk|store|cloud|fun|link|stream)(?:\\.[a-z]{2})?" +
            "(?=$|[\\s)\\]|,;-])"
    )

    fun buildStreamDetails(
        stream: Stream2,
        preferredLanguage: String,
        languageHint: String?
    ): StreamSelectionInfo {
        val languageMatch = LanguageMatcher.matchLanguage(stream, preferredLanguage, languageHint)
        val match = LanguageMatcher.matchLanguageDetails(stream, preferredLanguage, languageHint)
        val s2 = getSourceType(stream)
        val providerName = getProviderName(stream)
        val host = extractHost(stream.name)

        val displayName = StreamHelpers.languageLabel(languageMatch.languageCode) ?: ""
        val g = StreamHelpers.languageDescription(languageMatch) ?: ""
        val format = getStreamFormat(stream)
        val level = match.level.name

        val k = StreamKeys.keyFor(stream)
        val a = stream.variants.orEmpty()
        // Variant keys are collected into a set, so duplicate keys count once and variants with a
        // null key are skipped.
        val linkedSet = HashSet<String>()
        for (ep in a) {
            StreamKeys.keyFor(ep)?.let { linkedSet.add(it) }
        }

        val addonLabel = if (s2 == "addon") AddonLabels.describe(stream) else ""

        return StreamSelectionInfo(
            s2,
            providerName,
            host,
            displayName,
            g,
            format,
            level,
            match.matchedLanguage,
            match.score,
            k,
            linkedSet,
            addonLabel
        )
    }

    fun looksLikeUrl(s: String): Boolean {
        return s.contains("://") ||
                hostPortRegex.containsMatchIn(s) ||
                hostnameRegex.matches(s) ||
                urlHostRegex.containsMatchIn(s)
    }

    /**
     * Text that does not look like a URL is returned trimmed. For URL-like text, only the part
     * after the first " - " is kept, and only if that part does not look like a URL. For example,
     * "foo.bar.tv - Server 1" gives "Server 1", while "foo.bar.tv" gives an empty string.
     */
    fun extractHost(raw: String?): String {
        var normalizedHost = raw?.trim() ?: ""
        if (!looksLikeUrl(normalizedHost)) return normalizedHost.take(80)
        var second = ""
        if (normalizedHost.contains(" - ")) {
            val after = normalizedHost.substringAfter(" - ", normalizedHost)
            second = after.trim()
        }
        if (second.isNotEmpty() && !looksLikeUrl(second)) {
            normalizedHost = second
        } else {
            normalizedHost = ""
        }
        return normalizedHost.take(80)
    }

    /**
     * The result is "list" when the origin type is "list" or the addon id is "iptv_xtream_vod".
     * Otherwise it is the origin type, or "addon" when that type is null or blank.
     */
    fun getSourceType(stream: Stream2): String {
        val sl = stream.origin
        if (sl?.type != "list" && stream.addonId != "iptv_xtream_vod") {
            val e = sl?.type
            return if (e.isNullOrBlank()) "addon" else e
        }
        return "list"
    }

    /**
     * The origin's non-blank name is used, otherwise the addon id, cut to 64 characters.
     */
    fun getProviderName(stream: Stream2): String {
        val base = stream.origin
        val name = if (base != null) base.name?.takeIf { it.isNotBlank() } ?: stream.addonId
        else stream.addonId
        return name.take(64)
    }

    fun getStreamFormat(stream: Stream2): String {
        val url = (stream.url ?: "").lowercase(Locale.ROOT)
        val type = stream.hints?.format
        // A declared format always wins. When no format is declared, ".m3u8" and ".mpd" are found
        // anywhere in the URL, including the query, but ".ts" must end the path before '?'. For
        // example, "x.ts?t=1" gives "ts".
        return when (type) {
            StreamType.HLS -> "hls"
            StreamType.DASH -> "dash"
            StreamType.TS -> "ts"
            StreamType.PROGRESSIVE -> "progressive"
            null -> {
                // No declared format: infer it from the URL.
                if (url.contains(".m3u8")) "hls"
                else if (url.contains(".mpd")) "dash"
                else if (url.substringBefore('?').endsWith(".ts")) "ts"
                else "progressive"
            }
        }
    }
}
