/*
 * Writes frames from one ThumbnailCache to a file, runs DiskCacheLoader over it with a fresh cache
 * and checks what was restored. The load helper casts the loader to a suspend block on
 * CoroutineScope and runs it to completion with runBlocking, so each assertion sees the finished
 * load. The second test loads a file of foreign bytes and a truncated file, and expects the first
 * to be kept and the second deleted.
 */
package app.thumbnail

import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved seek-preview frames are restored into the frame cache; a foreign file is left alone, a truncated one deleted. */
@RunWith(RobolectricTestRunner::class)
class DiskCacheLoaderTest {
    /**
     * Each test instance gets its own temp directory for the files it writes.
     */
    private val dir = Files.createTempDirectory("seek_thumbs").toFile()

    private fun load(file: File): ThumbnailCache {
        val cache = ThumbnailCache(maxEntries = 8, maxBitmaps = 1, useRgb565 = false)
        @Suppress("UNCHECKED_CAST")
        val job = DiskCacheLoader(SeekPreviewManager(ApplicationProvider.getApplicationContext(), cache, false), file, null)
            as suspend CoroutineScope.() -> Unit
        runBlocking { job() }
        return cache
    }

    @Test
    fun restoresSavedFramesIntoTheirBuckets() {
        val saved = ThumbnailCache(maxEntries = 8, maxBitmaps = 1, useRgb565 = false)
        saved.putFrame(25_300L, byteArrayOf(1, 2, 3), ApiException.SCREEN)
        saved.putFrame(61_000L, byteArrayOf(4), ApiException.SCREEN)
        // The modified time is set far back so the assertion below can see the load update it.
        val file = File(dir, "a.bin").also { saved.writeToFile(it); it.setLastModified(1_000L) }
        val cache = load(file)
        // Timestamps fall into 10-second buckets by integer division: 25_300 goes to bucket 2 and
        // 61_000 to bucket 6.
        assertEquals(listOf(2, 6), cache.entries.keys.sorted())
        assertArrayEquals(byteArrayOf(1, 2, 3), cache.entries[2]!!.jpeg)
        assertEquals(1, cache.counterFlow.value)
        assertTrue(file.lastModified() > 1_000L)
    }

    @Test
    fun leavesForeignFilesAndDeletesTruncatedOnes() {
        // Twelve bytes of 7 do not form a saved cache, so nothing is loaded and the file is kept.
        val foreign = File(dir, "b.bin").also { it.writeBytes(ByteArray(12) { 7 }) }
        assertEquals(0, load(foreign).entries.size)
        assertTrue(foreign.exists())
        val saved = ThumbnailCache(maxEntries = 8, maxBitmaps = 1, useRgb565 = false)
        saved.putFrame(5_000L, ByteArray(40), ApiException.SCREEN)
        val truncated = File(dir, "c.bin").also { saved.writeToFile(it) }
        // Keeping only the first 40 bytes cuts off the end of the 40-byte frame, and the loader
        // deletes the file.
        truncated.writeBytes(truncated.readBytes().copyOf(40))
        load(truncated)
        assertFalse(truncated.exists())
    }
}
