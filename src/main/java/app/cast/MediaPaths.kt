package app.cast

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Lower-case extension of the URL's last path segment ("" when it has none). */
fun mediaExtension(url: String): String {
    val path = url.toHttpUrlOrNull()?.encodedPath ?: url.substringBefore('#').substringBefore('?')
    val last = path.substringAfterLast('/')
    val dot = last.lastIndexOf('.')
    return if (dot < 0 || dot == last.length - 1) "" else last.substring(dot + 1).lowercase()
}

/** [mediaExtension] under the name PlaybackAttemptCoroutine uses. */
fun urlExtension(url: String): String = mediaExtension(url)

/**
 * One playlist line as the relay hands it on (as PlaylistLineMapper maps it): blank lines stay as
 * they are, tag lines get each URI="..." attribute (except blank and data: URIs) sent through
 * [toProxyPath], any other line is a media reference, resolved against [baseUrl] when there is one.
 */
fun rewritePlaylistLine(line: String, baseUrl: HttpUrl?, toProxyPath: (String) -> String): String {
    val cleaned = line.trim()
    return when {
        cleaned.isEmpty() -> line
        cleaned.startsWith("#") -> HlsPatterns.pattern.replace(line) { m ->
            val raw = m.groupValues[1]
            if (raw.isBlank() || raw.startsWith("data:")) m.value
            else "URI=\"${toProxyPath(baseUrl?.resolve(raw)?.toString() ?: raw)}\""
        }
        else -> toProxyPath(baseUrl?.resolve(cleaned)?.toString() ?: cleaned)
    }
}
