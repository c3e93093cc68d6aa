package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiStream
import com.zenvaria.tv.data.model.Stream2
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Locale

internal object StreamSourceUtils {

    // Stream `type` values that mark aggregator notices rather than videos.
    private val NOTICE_TYPES = mapOf(
        "error" to SourceKind.AGGREGATOR_ERROR,
        "statistic" to SourceKind.AGGREGATOR_STATISTIC
    )

    // Media container extensions.
    private val MEDIA_EXTENSIONS = setOf(
        "m3u8", "mpd", "mp4", "mkv", "webm", "m4v", "mov", "avi", "ts"
    )

    // YouTube hosts; their /watch pages count as YouTube sources.
    private val YOUTUBE_HOSTS = setOf("youtube.com", "m.youtube.com", "music.youtube.com")

    // Hosts that serve web pages rather than media.
    private val WEB_PAGE_HOSTS = setOf("github.com", "raw.githubusercontent.com", "gist.github.com")

    /**
     * Lowercase only, since URLs are lowercased before matching.
     */
    private val OPAQUE_SCHEME = Regex("""^([a-z][a-z0-9+-]*):""")

    // True when the last path segment carries a known media container
    // extension, query string and fragment ignored.
    fun hasMediaExtension(name: String): Boolean {
        // Strips the fragment, then the query, then directories. For example, "a/b.MKV?x=1#y"
        // becomes "b.MKV".
        val path = name
            .substringBefore('#')
            .substringBefore('?')
            .substringAfterLast('/')
        val dot = path.lastIndexOf('.')
        // No dot, or a trailing dot as in "movie.", means no extension.
        if (dot < 0 || dot == path.length - 1) return false
        return path.substring(dot + 1).lowercase(Locale.US) in MEDIA_EXTENSIONS
    }

    // True when the source can produce playable media. A bare infoHash or a
    // missing address is not playable; primehub:// addresses always are.
    fun garbageKind(source: Stream2): Boolean {
        val address = source.url?.trim().orEmpty()
        val kind = if (address.isEmpty()) {
            if (source.infoHash.isNullOrBlank()) SourceKind.NO_ADDRESS else SourceKind.TORRENT
        } else if (address.lowercase(Locale.US).startsWith("primehub://")) {
            null
        } else {
            classifyUrl(address)
        }
        return kind == null
    }

    // Returns null for URLs that may play, otherwise the kind explaining why
    // the URL is not a playable stream.
    fun classifyUrl(raw: String): SourceKind? {
        val url = raw.trim().lowercase(Locale.US)
        if (url.isEmpty()) return SourceKind.NO_ADDRESS
        if (url.startsWith("magnet:")) return SourceKind.TORRENT

        // A scheme-relative "//" URL has no scheme; otherwise the scheme is the
        // part before "://" or a leading "name:".
        val scheme = when {
            url.startsWith("//") -> null
            "://" in url -> url.substringBefore("://")
            else -> OPAQUE_SCHEME.find(url)?.groupValues?.get(1)
        }
        // Only http and https continue. A URL with no detectable scheme also continues.
        if (scheme != null && scheme != "http") {
            if (scheme != "https") return SourceKind.UNSUPPORTED_SCHEME
        }

        val rest = when {
            url.startsWith("//") -> url.substring(2)
            "://" in url -> url.substringAfter("://")
            else -> url
        }
        val authority = rest.substringBefore('/').substringBefore('?').substringBefore('#')
        val host = authority.substringAfterLast('@').substringBefore(':').removePrefix("www.")
        val tail = rest.substring(authority.length).substringBefore('?').substringBefore('#')

        // Any youtu.be link counts, but the other YouTube hosts count only for /watch paths.
        if (host == "youtu.be" || (host in YOUTUBE_HOSTS && tail.startsWith("/watch"))) {
            return SourceKind.YOUTUBE
        }
        // Also matches any subdomain of github.com.
        if (host in WEB_PAGE_HOSTS || host.endsWith(".github.com")) {
            return SourceKind.WEB_PAGE
        }
        return null
    }

    // Splits a fetched list into streams worth showing and a tally of the rest.
    fun groupStreams(streams: List<ApiStream>): SplitResult {
        val kept = ArrayList<ApiStream>(streams.size)
        // Kinds keep first-seen order in the tally.
        val counts = LinkedHashMap<SourceKind, Int>()
        for (stream in streams) {
            // The notice check comes first, so a notice is tallied even when its url would play.
            val kind = noticeKindOf(stream) ?: classifyStream(stream)
            if (kind == null) {
                kept.add(stream)
            } else {
                counts[kind] = (counts[kind] ?: 0) + 1
            }
        }
        return SplitResult(kept, counts)
    }

    // Notice kind named by a string `type` in the stream's extra JSON object.
    private fun noticeKindOf(stream: ApiStream): SourceKind? {
        val extras = stream.extras as? JsonObject ?: return null
        // A missing or non-string type means the stream is not a notice.
        val type = (extras["type"] as? JsonPrimitive)?.takeIf { it.isString }?.asString ?: return null
        return NOTICE_TYPES[type.trim().lowercase(Locale.US)]
    }

    // Without a url, a file name that looks like a direct media link keeps
    // the stream; otherwise the remaining handles decide the kind.
    private fun classifyStream(stream: ApiStream): SourceKind? {
        val url = stream.url?.trim().orEmpty()
        if (url.isNotEmpty()) return classifyUrl(url)
        val fileName = stream.fileName?.trim().orEmpty()
        // Also requires the name to pass URL classification, so a magnet or other-scheme name is
        // not kept.
        if (fileName.isNotEmpty() &&
            hasMediaExtension(fileName) &&
            classifyUrl(fileName) == null
        ) return null
        // A torrent hash wins over a YouTube id when both are present.
        if (!stream.infoHash.isNullOrBlank()) return SourceKind.TORRENT
        if (!stream.ytId.isNullOrBlank()) return SourceKind.YOUTUBE
        return if (fileName.isNotEmpty()) SourceKind.EXTERNAL_PAGE else SourceKind.NO_ADDRESS
    }
}
