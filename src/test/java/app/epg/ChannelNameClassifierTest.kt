/*
 * Compares isKidsName and the two AdultContentFilter checks against expected flags, name by name.
 */
package app.epg

import org.junit.Assert.assertEquals
import org.junit.Test

/** Channel names are sorted into kids and adult: whole words, accents folded, adult titles and adult names veto kids. */
class ChannelNameClassifierTest {
    @Test
    fun kidsNamesNeedAKidsWordAndNoAdultTitleOrName() {
        val names = listOf("Discovery Kids HD", "Crianças TV", "Disney Júnior", "Skids FM", "Desenhos Rick and Morty",
            "Adult Swim Kids", "Kids +18", "Nick Jr")
        // A kids word has to stand as a whole word, and an adult marker or adult title in the same
        // name turns the answer false.
        assertEquals(listOf(true, true, true, false, false, false, false, true), names.map { isKidsName(it) })
    }

    @Test
    fun adultNamesMatchWholeMarkersAndSexualTermsOnlyInTheWiderCheck() {
        val names = listOf("Canal +18", "Canal +180", "18+ Filmes", "Eróticos", "Adult Swim", "Adultos", "Sexo Hot", "Venus", "Venusia")
        assertEquals(listOf(true, false, true, true, false, true, false, true, false), names.map { AdultContentFilter.isAdultName(it) })
        // The two checks differ only on the name containing a sexual term, which just the wider
        // check flags; "+180" and "Venusia" fail whole-marker and whole-word matching in both.
        assertEquals(listOf(true, false, true, true, false, true, true, true, false), names.map { AdultContentFilter.isAdultOrSexualName(it) })
    }
}
