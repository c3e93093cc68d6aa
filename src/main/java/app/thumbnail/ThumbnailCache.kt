/*
 * Keeps JPEG frames keyed by the 10-second bucket of their timestamp, plus decoded bitmaps for
 * some of those buckets. Both live in access-ordered maps guarded by lock and are trimmed
 * least-recently-used first. putFrame stores or upgrades a frame and bumps counter. getFrame finds
 * the nearest filled bucket and decodes it through decodeBitmap, which caches the result.
 * writeToFile saves a snapshot of all frames.
 */
package app.thumbnail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

// Width of the timestamp buckets that frames are keyed by.
private const val BUCKET_MS = 10_000L

class ThumbnailCache(
    val maxEntries: Int,
    val maxBitmaps: Int,
    val useRgb565: Boolean,
) {
    @JvmField val lock = Any()
    /**
     * accessOrder is true, so get moves a key to the end and keys.first() is the least recently
     * used key; containsKey does not change the order.
     */
    @JvmField val entries = LinkedHashMap<Int, JpegFrame>(64, 0.75f, true)
    val bitmaps = LinkedHashMap<Int, Bitmap>(8, 0.75f, true)

    @JvmField val counter = MutableStateFlow(0)
    val counterFlow: StateFlow<Int> = counter.asStateFlow()

    fun hasEntry(bucket: Int): Boolean {
        synchronized(lock) {
            return entries.containsKey(bucket)
        }
    }

    fun getFrame(timeMs: Long, toleranceMs: Long): CachedBitmap? {
        // Negative times map to bucket 0.
        val centerBucket = (if (timeMs < 0L) 0L else timeMs / BUCKET_MS).toInt()
        val (matchBucket, jpeg) = synchronized(lock) {
            entries[centerBucket]?.let { return@synchronized centerBucket to it }
            val tol = (if (toleranceMs < 0L) 0L else toleranceMs / BUCKET_MS).toInt()
            // At each distance the earlier bucket is checked before the later one. For example,
            // 37,500 ms with a tolerance of 25,000 checks buckets 3, 2, 4, 1, 5.
            for (step in 1..tol) {
                val before = centerBucket - step
                entries[before]?.let { return@synchronized before to it }
                val after = centerBucket + step
                entries[after]?.let { return@synchronized after to it }
            }
            return null
        }
        val bmp = decodeBitmap(matchBucket, jpeg) ?: return null
        return CachedBitmap(bmp, jpeg.timestamp, matchBucket == centerBucket)
    }

    fun putFrame(timeMs: Long, jpeg: ByteArray, origin: ApiException) {
        if (jpeg.isEmpty()) return
        val bucket = (if (timeMs < 0L) 0L else timeMs / BUCKET_MS).toInt()
        synchronized(lock) {
            val existing = entries[bucket]
            // A stored frame is replaced only by an origin of strictly higher priority; on a tie
            // the stored frame stays.
            if (existing != null && existing.origin.priority >= origin.priority) return
            entries[bucket] = JpegFrame(timestamp = timeMs, jpeg = jpeg, origin = origin)
            // The old bitmap is dropped so that getFrame cannot return an image of the replaced
            // frame.
            bitmaps.remove(bucket)
            evictOldest()
        }
        counter.update { it + 1 }
    }

    fun writeToFile(file: File) {
        val frames = synchronized(lock) { entries.values.toList() }
        if (frames.isEmpty()) return
        runCatching {
            file.parentFile?.mkdirs()
            val tmpFile = File(file.parentFile, "${file.name}.tmp")
            java.io.DataOutputStream(java.io.BufferedOutputStream(java.io.FileOutputStream(tmpFile), 8192)).use { dos ->
                dos.writeInt(0x50485354) // magic "PHST"
                dos.writeInt(1) // Version
                dos.writeInt(frames.size) // Count
                // Record layout: long timestamp, one byte origin ordinal, int length, then the JPEG
                // bytes.
                for (frame in frames.sortedBy { it.timestamp }) {
                    dos.writeLong(frame.timestamp)
                    dos.writeByte(frame.origin.ordinal)
                    dos.writeInt(frame.jpeg.size)
                    dos.write(frame.jpeg)
                }
            }
            // The frames are written to a temporary file first. If the rename fails, the target is
            // deleted and the rename is tried again. Any error is swallowed.
            if (!tmpFile.renameTo(file)) {
                file.delete()
                tmpFile.renameTo(file)
            }
        }
    }

    fun decodeBitmap(bucket: Int, frame: JpegFrame): Bitmap? {
        synchronized(lock) {
            bitmaps[bucket]?.let { cached ->
                if (!cached.isRecycled) return cached
            }
        }
        val opts = BitmapFactory.Options().apply {
            inPreferredConfig = if (useRgb565) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
        }
        val bmp = runCatching { BitmapFactory.decodeByteArray(frame.jpeg, 0, frame.jpeg.size, opts) }
            .getOrNull() ?: return null
        synchronized(lock) {
            // A putFrame during decoding may have replaced the frame. In that case the bitmap is
            // returned but not cached under the new entry.
            if (entries[bucket] !== frame) return bmp
            bitmaps[bucket] = bmp
            while (bitmaps.size > maxBitmaps) {
                val eldestKey = bitmaps.keys.first()
                bitmaps.remove(eldestKey)
            }
        }
        return bmp
    }

    /**
     * Callers must hold lock; putFrame calls this inside its synchronized block.
     */
    fun evictOldest() {
        while (entries.size > maxEntries) {
            val eldest = entries.keys.first()
            entries.remove(eldest)
            bitmaps.remove(eldest)
        }
    }
}
