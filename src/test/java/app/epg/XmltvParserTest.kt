/*
 * Runs XmltvParser over a small inline XMLTV guide with a fixed clock and checks which channels
 * and programmes remain. The guide has three channels and five programmes. A MediaCache of
 * EpgChannelKeys selects two of the channels. The assertions follow offset conversion, the window
 * around the clock, overlap trimming and title trimming.
 */
package app.epg

import app.holder.MediaCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser

/** An XMLTV guide keeps the playlist's channels (by id or display name) and the programmes within three days of now. */
@RunWith(RobolectricTestRunner::class)
class XmltvParserTest {
    /**
     * The five programmes are two overlapping ones on globo.br, one five days before the clock on
     * globo.br, one at a -0300 offset on x.123, and one on the channel that no key selects.
     */
    private val guide = """
        <?xml version="1.0" encoding="UTF-8"?>
        <tv>
          <channel id="globo.br"><display-name>TV Globo</display-name></channel>
          <channel id="x.123"><display-name>ESPN</display-name><display-name>ESPN HD</display-name></channel>
          <channel id="other"><display-name>Outro</display-name></channel>
          <programme channel="globo.br" start="20240110120000 +0000" stop="20240110130000 +0000"><title> Jornal </title><desc>Sem sinopse</desc></programme>
          <programme channel="globo.br" start="20240110123000 +0000" stop="20240110140000 +0000"><title>Novela</title><desc>Capítulo</desc></programme>
          <programme channel="globo.br" start="20240105120000 +0000" stop="20240105130000 +0000"><title>Antigo</title></programme>
          <programme channel="x.123" start="20240110150000 -0300" stop="20240110160000 -0300"><title>Futebol</title></programme>
          <programme channel="other" start="20240110120000 +0000" stop="20240110130000 +0000"><title>Fora</title></programme>
        </tv>
    """.trimIndent()

    @Test
    fun keepsPlaylistChannelsInTheWindow() {
        // The clock is 11:00 UTC on the day most programmes air, so the programme on the 5th falls
        // outside the window.
        val now = XmltvTime.parse("20240110110000 +0000")
        val channels = MediaCache(EpgChannelKeys(listOf("espn"), listOf("Globo"), setOf("globo.br")))
        val parser = PlaceholderDescriptions().cache.invoke() as XmlPullParser
        val (epgs, count) = XmltvParser.parse(guide.byteInputStream(), parser, channels, now, null)
        // The count is 5, the number of programme elements in the guide, even though only three
        // programmes are kept.
        assertEquals(5, count)
        val byId = epgs.associateBy { it.id }
        assertEquals(setOf("globo.br", "x.123"), byId.keys)
        // The kept channel name is the first display-name, not ESPN HD.
        assertEquals("ESPN", byId.getValue("x.123").channel)
        assertEquals(listOf("Futebol"), byId.getValue("x.123").programmeList.programmes.map { it.title })
        // 15:00 at -0300 is 18:00 UTC, so start times are compared as absolute instants.
        assertEquals(XmltvTime.parse("20240110180000 +0000"), byId.getValue("x.123").programmeList.programmes[0].startAt)
        // The programme five days back is out of the window; the overlap is cut; the placeholder description goes.
        val globo = byId.getValue("globo.br").programmeList.programmes
        // The spaces around the Jornal title are trimmed away.
        assertEquals(listOf("Jornal" to "", "Novela" to "Capítulo"), globo.map { it.title to it.description })
        // Novela's 12:30 start becomes 13:00, the end of Jornal, so the two programmes no longer
        // overlap.
        assertEquals(listOf(XmltvTime.parse("20240110120000 +0000"), XmltvTime.parse("20240110130000 +0000")), globo.map { it.startAt })
        // Only the start is cut: Novela keeps its own 14:00 end.
        assertEquals(XmltvTime.parse("20240110140000 +0000"), globo[1].endAt)
    }
}
