/*
 * Parses a fixed list of five entries under playlist id " pl1 " and checks three views of the
 * result. These are the groups with one title per distinct name, channelsByUrl in first-seen URL
 * order, and each Channel's id, catchup, headers, DRM and index.
 */
package app.epg

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** An M3U list becomes groups of titles and one Channel per stream URL, with ids scoped to the playlist. */
class M3uParserTest {
    private val list = """
        #EXTM3U url-tvg="http://127.0.0.1/guia.xml"
        #EXTINF:-1 tvg-id="Globo.br" tvg-logo="http://127.0.0.1/g.png" group-title="Abertos" catchup="xc" catchup-days="2",Globo SP
        #EXTVLCOPT:http-user-agent=Player/1.0
        http://127.0.0.1/live/1.ts
        #EXTINF:-1 group-title="Abertos",Globo SP
        http://127.0.0.1/live/2.ts
        #EXTINF:-1 tvg-name="Filme" group-title="Filmes",Filme
        http://127.0.0.1/movie/u/p/9.mp4
        #EXTINF:-1 primehub-id="fixo:7" group-title="",Canal, "sem grupo"
        #KODIPROP:inputstream.adaptive.license_type=com.widevine.alpha
        #KODIPROP:inputstream.adaptive.license_key=http://127.0.0.1/lic=a=b
        http://127.0.0.1/live/3.mpd
        #EXTINF:-1 group-title="Abertos",Repetido
        http://127.0.0.1/live/1.ts
    """.trimIndent()

    @Test
    fun groupsTitlesAndChannels() {
        val result = M3uParser.parse(list.lineSequence(), " pl1 ")
        // The empty group-title lands in "Outros", and "Filmes" is absent because its only entry
        // is a movie URL.
        assertEquals(listOf("Abertos", "Outros"), result.groups.map { it.name })
        val abertos = result.groups[0].channelList
        // The two entries with the same name share one title holding both URLs, while "Repetido"
        // keeps its own title even though its URL repeats.
        assertEquals(listOf("Globo SP", "Repetido"), abertos.map { it.name })
        assertEquals(listOf("http://127.0.0.1/live/1.ts", "http://127.0.0.1/live/2.ts"), abertos[0].urlList)
        // Catchup is kept per URL, only for the entry that has catchup attributes:
        // catchup-days="2" gives LiveChannelCatchup(2, "").
        assertEquals(mapOf("http://127.0.0.1/live/1.ts" to LiveChannelCatchup(2, "")), abertos[0].catchup)
        assertEquals("Canal, \"sem grupo\"", result.groups[1].channelList.single().name)

        // The movie URL is no channel; a URL listed twice keeps the Channel of its first entry.
        assertEquals(listOf("http://127.0.0.1/live/1.ts", "http://127.0.0.1/live/2.ts", "http://127.0.0.1/live/3.mpd"),
            result.channelsByUrl.keys.toList())
        val globo = result.channelsByUrl.getValue("http://127.0.0.1/live/1.ts")
        // The id is the trimmed playlist id, a colon, then buildPlaylistKey of the URL and tvg-id,
        // which begins with m3u: and the lower-cased tvg-id.
        assertEquals("pl1:" + M3uParser.buildPlaylistKey("http://127.0.0.1/live/1.ts", "Globo.br"), globo.id)
        assertEquals(true, globo.id.startsWith("pl1:m3u:globo.br:"))
        assertEquals("xtream", globo.catchupType)
        assertEquals(2, globo.catchupDays)
        // The EXTVLCOPT user agent attaches to the next URL only, which is why the second entry
        // has no headers.
        assertEquals(mapOf("User-Agent" to "Player/1.0"), globo.headers)
        assertEquals(0, globo.index)
        val second = result.channelsByUrl.getValue("http://127.0.0.1/live/2.ts")
        assertNull(second.tvgId)
        assertEquals(emptyMap<String, String>(), second.headers)
        val fixed = result.channelsByUrl.getValue("http://127.0.0.1/live/3.mpd")
        // A primehub-id is used as the id exactly as written, with no playlist prefix.
        assertEquals("fixo:7", fixed.id)
        assertEquals("Outros", fixed.group)
        assertEquals("widevine", fixed.drm?.type)
        // The license key keeps everything after the first "=", later "=" signs included.
        assertEquals("http://127.0.0.1/lic=a=b", fixed.drm?.licenseKey)
        // Index counts channels only, so the skipped movie leaves the third channel at index 2.
        assertEquals(2, fixed.index)
    }
}
