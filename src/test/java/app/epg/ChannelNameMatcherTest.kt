/*
 * Checks that matchChannelGroups maps a channel name to its set of group keys, and that
 * extractSearchTokens reduces a name to search words.
 */
package app.epg

import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelNameMatcherTest {
    @Test
    fun playlistNamesFallIntoTheirNetworkGroups() {
        // A local station name maps to its group even though the name does not contain the group
        // key.
        assertEquals(setOf("globo"), ChannelNameMatcher.matchChannelGroups("EPTV Campinas HD"))
        assertEquals(setOf("record"), ChannelNameMatcher.matchChannelGroups("TV Cidade Fortaleza"))
    }

    @Test
    fun shortNamesMatchWholeWordsAndDerivedChannelsDoNotCountForTheirParent() {
        // "id" (Investigação Discovery) is no hit inside "cidade".
        assertEquals(emptySet<String>(), ChannelNameMatcher.matchChannelGroups("Cidade Alerta"))
        assertEquals(setOf("bandnews"), ChannelNameMatcher.matchChannelGroups("Band News"))
        assertEquals(setOf("tntsports"), ChannelNameMatcher.matchChannelGroups("TNT Sports"))
        // Naming both the parent and the derived channel in one string yields both groups.
        assertEquals(setOf("band", "bandnews"), ChannelNameMatcher.matchChannelGroups("Band | BandNews"))
        assertEquals(emptySet<String>(), ChannelNameMatcher.matchChannelGroups("  "))
    }

    @Test
    fun searchTokensDropStopWordsQualitiesAndShortWordsButKeepNumbers() {
        // Tokens come back lower-cased with accents folded; "Rede", "de", "SP" and "HD" are
        // dropped while the number is kept.
        assertEquals(setOf("globo", "sao", "paulo", "4"), ChannelNameMatcher.extractSearchTokens("Rede Globo de São Paulo SP 4 HD"))
    }
}
