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
 * One playlist line as the relay hands it on, mapped by the first commit's [PlaylistLineMapper]
 * (kind 0): blank lines stay as they are, tag lines get each URI="..." attribute (except blank and
 * data: URIs) sent through [toProxyPath], any other line is a media reference, resolved against
 * [baseUrl] when there is one.
 */
fun rewritePlaylistLine(line: String, baseUrl: HttpUrl?, toProxyPath: (String) -> String): String =
    PlaylistLineMapper({ ref -> toProxyPath(ref as String) }, baseUrl, 0).invoke(line) as String
