/*
 * Checks rewritePlaylistLine with a fixed playlist URL and a proxy function that only adds the
 * "/p?u=" prefix. Each expected string therefore shows the exact text that was handed to the
 * proxy.
 */
package app.cast

import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

/** The relay's playlist lines: media references and tag URIs go through the proxy path, resolved against the playlist's URL. */
class PlaylistLineMapperTest {
    /**
     * Relative references resolve against this URL's directory: seg1.ts becomes .../live/seg1.ts,
     * and ../keys/k1 becomes .../keys/k1.
     */
    private val base = "http://origin.test/live/index.m3u8".toHttpUrl()
    private val proxy: (String) -> String = { "/p?u=$it" }

    @Test
    fun mediaLinesAreResolvedAndProxied() {
        // The spaces around the line are trimmed before it is resolved.
        assertEquals("/p?u=http://origin.test/live/seg1.ts", rewritePlaylistLine(" seg1.ts ", base, proxy))
        // With no base URL, the reference goes to the proxy unresolved.
        assertEquals("/p?u=seg1.ts", rewritePlaylistLine("seg1.ts", null, proxy))
    }

    @Test
    fun tagLinesHaveTheirUriAttributesProxied() {
        assertEquals(
            "#EXT-X-KEY:METHOD=AES-128,URI=\"/p?u=http://origin.test/keys/k1\"",
            rewritePlaylistLine("#EXT-X-KEY:METHOD=AES-128,URI=\"../keys/k1\"", base, proxy),
        )
        // A data: URI inside a tag is left as it is.
        assertEquals("#EXT-X-MAP:URI=\"data:abc\"", rewritePlaylistLine("#EXT-X-MAP:URI=\"data:abc\"", base, proxy))
        // A tag with no URI attribute passes through unchanged.
        assertEquals("#EXTINF:4.0,", rewritePlaylistLine("#EXTINF:4.0,", base, proxy))
    }

    @Test
    fun blankLinesStayAsTheyAre() {
        assertEquals("  ", rewritePlaylistLine("  ", base, proxy))
    }
}
