package com.zenvaria.tv.data.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The IMDb rating read from the head of a Cinemeta meta document (quoted or bare), absent or placeholder values as none. */
class ImdbRatingFieldTest {
    @Test
    fun theRatingIsReadQuotedOrBareAndPlaceholdersCountAsNone() {
        assertEquals("7.4", extractImdbRating("""{"meta":{"id":"tt1","imdbRating": " 7.4 ","name":"X"""))
        assertEquals("8", extractImdbRating("""{"meta":{"imdbRating" : 8,"year":"2001"}}"""))
        assertEquals("6.15", extractImdbRating("""{"meta":{"imdbRating":6.15}}"""))
        assertNull(extractImdbRating("""{"meta":{"imdbRating":"N/A"}}"""))
        assertNull(extractImdbRating("""{"meta":{"imdbRating":null}}"""))
        assertNull(extractImdbRating("""{"meta":{"imdbRating":""}}"""))
        assertNull(extractImdbRating("""{"meta":{"imdbRating":7.9""")) // cut before the value ends
        assertNull(extractImdbRating("""{"meta":{"name":"No rating"}}"""))
        assertEquals(listOf(true, true, false), listOf("7.45", "6", "7.456").map { storedRatingShape.matches(it) })
    }
}
