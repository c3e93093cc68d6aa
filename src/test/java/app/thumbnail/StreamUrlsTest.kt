/*
 * Calls StreamUrls.parseSource with a source type, an optional provider value and a URL, and
 * compares only the id of the returned source, or null when no source is returned.
 */
package app.thumbnail

import org.junit.Assert.assertEquals
import org.junit.Test

/** Seek previews are fetched only for public http(s) file URLs: addon streams by host, list streams by provider. */
class StreamUrlsTest {
    private fun id(type: String?, value: String?, url: String) = StreamUrls.parseSource(type, value, url)?.id

    @Test
    fun publicFileUrlsGiveAHostOrProviderSource() {
        // Surrounding spaces are trimmed and the host is lower-cased; the path, query and file
        // type do not appear in the id.
        assertEquals("host:cdn.example.com", id("addon", null, " https://CDN.example.com/v/1.mp4?t=1 "))
        assertEquals("list:prov1", id("list", " prov1 ", "http://fd.example/v.mkv"))
        assertEquals("host:172.32.0.1", id("nuvio", null, "http://172.32.0.1/v.mp4"))
        // A provider value of 201 characters gives no source, and so does the torrent type.
        assertEquals(null, id("list", "x".repeat(201), "http://a.example/v.mp4"))
        assertEquals(null, id("torrent", "p", "http://a.example/v.mp4"))
    }

    @Test
    fun localPrivateAndManifestUrlsGiveNone() {
        // Rejected here are loopback and .local names, private and shared address ranges, an IPv6
        // unique local address, HLS and DASH manifests whatever their case, query or fragment, and
        // a non-http scheme.
        val urls = listOf("http://localhost/v.mp4", "http://nas.local/v.mp4", "http://192.168.1.4/v.mp4", "http://172.20.0.1/v.mp4",
            "http://100.64.1.1/v.mp4", "http://[fd00::1]/v.mp4", "https://a.example/live.M3U8?x=1", "https://a.example/d.mpd#t", "ftp://a.example/v.mp4")
        assertEquals(List(urls.size) { null }, urls.map { id("addon", null, it) })
    }
}
