/*
 * Fills a StringValueCache with CachedSearchPage values from page, whose fields are derived from
 * n. The first test uses access order and checks eviction at 32 entries. The second checks that
 * keys and values of the wrong type are ignored.
 */
package com.zenvaria.tv.data.repository

import app.sync3.SearchResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The kids search page cache: at most 32 pages, the least recently used one dropped first. */
class StringValueCacheTest {
    private fun page(n: Int) = CachedSearchPage(SearchResults(emptyList(), "c$n", 1, "disabled", null, null), n.toLong())

    @Test
    fun keepsThirtyTwoPagesAndDropsTheLeastRecentlyUsed() {
        // With the third argument true a get counts as a use, which is how q0 survives the 33rd
        // put below.
        val cache = StringValueCache(16, 0.75f, true)
        for (n in 0 until 32) cache.put("q$n", page(n))
        cache.get("q0") // touched: now the most recent
        // The 33rd put drops the least recently used entry, which is q1 because q0 was just read.
        cache.put("q32", page(32))
        assertEquals(32, cache.size)
        assertEquals(page(0), cache.get("q0"))
        assertFalse(cache.containsKey("q1"))
        assertEquals(page(32), cache.get("q32"))
    }

    @Test
    fun lookupsOfOtherTypesFindNothingAndChangeNothing() {
        val cache = StringValueCache(16, 0.75f, false)
        cache.put("q", page(1))
        val fallback = page(9)
        // With a non-String key or a non-page value, lookups give null or the default, and
        // removals give null or false. q stays in place until it is removed by its own key.
        assertNull(cache.get(1))
        assertSame(fallback, cache.getOrDefault(1, fallback))
        assertNull(cache.remove(1))
        assertFalse(cache.remove("q", "not a page"))
        assertFalse(cache.containsValue("not a page"))
        assertEquals(page(1), cache.remove("q"))
        assertEquals(0, cache.size)
    }
}
