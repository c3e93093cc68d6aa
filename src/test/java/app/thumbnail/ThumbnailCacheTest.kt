/*
 * Puts frames into a ThumbnailCache and looks them up by seek position, with and without a
 * tolerance. It then overflows the two-entry limit so a bucket is evicted, writes the cache to
 * disk and reads back the file's leading fields with DataInputStream.
 */
package app.thumbnail

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.nio.file.Files
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Seek-preview frames: stored by 10 s bucket, found near a seek position, saved to disk. */
@RunWith(RobolectricTestRunner::class)
class ThumbnailCacheTest {
    private fun jpeg(): ByteArray {
        // Compresses a blank 16x9 bitmap to JPEG, so each frame holds real image bytes.
        val bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 72, it) }.toByteArray()
    }

    @Test
    fun framesAreFoundNearTheSeekPositionAndWrittenToDisk() {
        val cache = ThumbnailCache(maxEntries = 2, maxBitmaps = 1, useRgb565 = false)
        cache.putFrame(25_300L, jpeg(), ApiException.SCREEN)
        // 25_300 ms falls in bucket 2, since 25_300 / 10_000 is 2.
        assertTrue(cache.hasEntry(2))
        // 29_000 is also in bucket 2, so the stored frame comes back from the cache with its own
        // timestamp.
        val exact = cache.getFrame(29_000L, 0L)
        assertNotNull(exact)
        assertTrue(exact!!.fromCache)
        assertEquals(25_300L, exact.timestamp)
        // 41_000 is in the empty bucket 4, so a tolerance of 0 returns nothing.
        assertNull(cache.getFrame(41_000L, 0L))
        // A tolerance of 20_000 reaches the frame at 25_300, which is 15_700 away; it is returned
        // with fromCache false.
        val near = cache.getFrame(41_000L, 20_000L)
        assertEquals(25_300L, near!!.timestamp)
        assertFalse(near.fromCache)

        cache.putFrame(50_000L, jpeg(), ApiException.SCREEN)
        cache.putFrame(70_000L, jpeg(), ApiException.SCREEN)
        // Buckets 5 and 7 push the cache past maxEntries 2, and bucket 2 is the one evicted.
        assertFalse(cache.hasEntry(2))
        assertEquals(3, cache.counterFlow.value)

        // The t subdirectory does not exist yet, so writeToFile has to create it for the read
        // below to succeed.
        val file = File(Files.createTempDirectory("thumbs").toFile(), "t/frames.bin")
        cache.writeToFile(file)
        DataInputStream(file.inputStream()).use {
            // The file starts with this fixed int, then 1, then the entry count 2, then the first
            // entry's timestamp, 50_000.
            assertEquals(0x50485354, it.readInt())
            assertEquals(1, it.readInt())
            assertEquals(2, it.readInt())
            assertEquals(50_000L, it.readLong())
        }
    }
}
