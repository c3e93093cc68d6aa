/*
 * Runs StreamResultCache on a fresh temporary directory. The clock and the entry limit sit in
 * mutable fields, so a test can move time or shrink the limit between calls. put and get write and
 * read text entries, for profile p1 unless told otherwise. clean deletes the directory after each
 * test.
 */
package com.zenvaria.tv.data.repository

import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class StreamResultCacheTest {
    private val root: File = Files.createTempDirectory("stream-results").toFile()
    private var now = 1_000_000_000L
    private var limit = 10
    /**
     * The lambdas read now and limit on every use, so later changes to those fields take effect
     * without rebuilding the cache.
     */
    private val cache = StreamResultCache(root, maxAgeMs = 60_000L, maxEntries = { limit }, nowMs = { now })

    private fun put(key: String, value: String, at: Long = now) = cache.write("p1", key, at) { it.write(value) }
    private fun get(key: String, profile: String = "p1") = cache.read(profile, key) { it.readText() }

    @After
    fun clean() { root.deleteRecursively() }

    @Test
    fun resultsComeBackPerProfileUntilTheyAgeOut() {
        put("ab12", "streams")
        assertEquals("streams", get("ab12"))
        assertNull(get("ab12", profile = "p2"))
        now += 60_001L
        // At 60,001 ms past a 60,000 ms max age the read misses, and the expired file is expected
        // to be deleted.
        assertNull(get("ab12"))
        assertFalse(cache.fileFor("p1", "ab12")!!.exists())
    }

    @Test
    fun onlyShortLowercaseHexKeysAreStoredAndPruningKeepsTheNewestUnexpired() {
        // Keys must be lowercase hex of at most 64 characters: upper case or 65 characters give no
        // file at all.
        assertNull(cache.fileFor("p1", "AB12"))
        assertNull(cache.fileFor("p1", "a".repeat(65)))
        // A key that looks like a path is refused, so nothing at all is written under root.
        put("../x", "no")
        assertEquals(0, root.walk().count { it.isFile })
        put("01", "old", at = now - 61_000L)
        put("02", "older", at = now - 3_000L)
        put("03", "newer", at = now - 2_000L)
        // Lowering the limit to 1 makes the next write prune. 01 is already past max age, and 02
        // and 03 are older than 04, so only 04 is left.
        limit = 1
        put("04", "newest", at = now - 1_000L)
        assertEquals(listOf(null, null, null, "newest"), listOf("01", "02", "03", "04").map { get(it) })
        // With unreadable content and a reader that throws, read returns null and deletes the
        // entry's file.
        File(cache.directoryFor("p1"), "04.json").writeText("broken")
        assertNull(cache.read("p1", "04") { error("unreadable") })
        assertFalse(File(cache.directoryFor("p1"), "04.json").exists())
    }
}
