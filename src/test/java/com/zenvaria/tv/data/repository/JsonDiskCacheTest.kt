/*
 * Drives JsonDiskCache with a temporary directory, a two-file limit and a clock the test controls.
 * read returns the value with its write time and freshness. It deletes an entry whose check throws
 * or whose JSON does not parse. A new cache prunes on its first write, keeping the most recently
 * used files and removing temporary files older than an hour.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.Gson
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class JsonDiskCacheTest {
    private val dir: File = Files.createTempDirectory("json-cache").toFile()
    /**
     * Moved forward and back by the tests to set entry ages.
     */
    private var now = 10_000_000L
    private fun cache() = JsonDiskCache(dir, Gson(), maxFiles = 2, maxBytes = 1_000_000L, now = { now })
    /**
     * Defaults: maximum age 1,000 ms and a check that passes the value through.
     */
    private fun JsonDiskCache.get(key: String, maxAgeMs: Long = 1_000L, check: (String) -> String = { it }) =
        read(CacheKind.SEASON, key, String::class.java, maxAgeMs, check)

    @After
    fun clean() { dir.deleteRecursively() }

    @Test
    fun entriesReadBackFreshThenStaleAndBrokenOnesAreDropped() {
        val cache = cache()
        cache.write(CacheKind.SEASON, "tv:1:s1", "episodes")
        // Written at now, so age 0 and fresh.
        assertEquals(CachedResult("episodes", now, true), cache.get("tv:1:s1"))
        now += 1_000L
        // Age exactly 1,000 ms equals maxAgeMs and already counts as stale.
        assertEquals(false, cache.get("tv:1:s1")?.isFresh)
        // Now 1,000 ms before the write: a negative age is stale too.
        now -= 2_000L // the clock went back
        assertEquals(false, cache.get("tv:1:s1")?.isFresh)
        // A throwing check gives null and removes the file.
        assertNull(cache.get("tv:1:s1") { error("rejected") })
        assertFalse(cache.fileFor(CacheKind.SEASON, "tv:1:s1").exists())
        cache.fileFor(CacheKind.SEASON, "x").writeText("{not json")
        assertNull(cache.get("x"))
        assertFalse(cache.fileFor(CacheKind.SEASON, "x").exists())
    }

    @Test
    fun pruningEvictsTheLeastRecentlyUsedAndStaleTemporaries() {
        val first = cache()
        // a, b and c are written 10,000 ms apart, so a is the oldest write.
        listOf("a", "b", "c").forEach { now += 10_000L; first.write(CacheKind.SEASON, it, it) }
        now += 10_000L
        // Reading a makes it the most recently used entry.
        first.get("a")
        // One millisecond past an hour old, so pruning removes it; new.tmp is kept.
        val oldTmp = File(dir, "old.tmp").apply { writeText(""); setLastModified(now - 3_600_001L) }
        val newTmp = File(dir, "new.tmp").apply { writeText(""); setLastModified(now) }
        cache().write(CacheKind.SEASON, "d", "d") // a new cache prunes on its first write
        // With maxFiles 2, b and c are evicted.
        assertEquals(listOf("a", "d"), listOf("a", "b", "c", "d").filter { first.fileFor(CacheKind.SEASON, it).exists() })
        assertEquals(listOf(false, true), listOf(oldTmp, newTmp).map { it.exists() })
    }
}
