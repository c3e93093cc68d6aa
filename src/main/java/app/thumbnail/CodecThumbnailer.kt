package app.thumbnail

import android.graphics.Bitmap
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.os.SystemClock
import app.playback2.NamedThreadFactory
import java.util.function.BiConsumer
import java.io.ByteArrayOutputStream
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import androidx.media3.common.Format

/**
 * Decodes single video samples into small JPEG thumbnails on a background thread,
 * using a software decoder for the track's MIME type. On API 29+ only software-only,
 * non-alias decoders are used; before that, decoders named OMX.google.* or c2.android.*.
 * If no such decoder exists, `decodeFrame` returns null.
 */
class CodecThumbnailer(
    private val width: Int,
    private val height: Int,
    /** Maximum number of queued decode tasks. */
    val maxPending: Int,
    /** Receives the encoded JPEG bytes. */
    private val sink: BiConsumer<Long, ByteArray>,
) {
    /** Single worker thread for all codec work. */
    private val executor = ScheduledThreadPoolExecutor(1, NamedThreadFactory(2)).apply {
        // Delayed tasks do not run after shutdown.
        executeExistingDelayedTasksAfterShutdownPolicy = false
    }
    @JvmField internal val pendingCount = AtomicInteger(0)

    // Current decoder and the codec name / MIME type it was created for.
    private var codec: MediaCodec? = null
    private var codecName: String? = null
    private var mimeType: String? = null

    /** Time of the last decode, from SystemClock.elapsedRealtime(). */
    @JvmField var lastUseTime = 0L

    @Volatile
    var errorCount = 0
        private set

    @Volatile
    private var closed = false

    /** Soft limits are not exceeded and the instance has not been closed. */
    fun canAccept(): Boolean = !closed && errorCount < FAILURE_LIMIT && pendingCount.get() < maxPending

    /** Queues a decode of one sample; returns false if the task was not accepted. */
    fun submitFrame(pts: Long, sampleCopy: ByteArray, format: Format): Boolean {
        if (!canAccept()) return false
        // Counted before execute() so that canAccept() sees tasks that are queued but not yet
        // running. Every path through the task decrements the count in finally.
        pendingCount.incrementAndGet()
        return runCatching {
            executor.execute {
                try {
                    val jpeg = decodeFrame(pts, sampleCopy, format)
                    if (jpeg != null) {
                        sink.accept(pts, jpeg)
                    } else {
                        // After a failure the codec may be in an undefined state. We
                        // drop it, on the next run we’ll start a new one.
                        releaseCodec()
                        // errorCount is only incremented inside tasks on the single worker thread.
                        // The non-atomic ++ therefore has one writer, and @Volatile publishes it
                        // to canAccept() callers.
                        if (++errorCount >= FAILURE_LIMIT) {
                            // Too many failures: stop accepting work.
                            releaseCodec()
                            closed = true
                        }
                    }
                } catch (e: Throwable) {
                    releaseCodec()
                    if (++errorCount >= FAILURE_LIMIT) {
                        // Repeated errors (createByCodecName/configure/start): the instance is closed.
                        releaseCodec()
                        closed = true
                    }
                } finally {
                    pendingCount.decrementAndGet()
                }
            }
        }.onFailure {
            // Rejected: the task will not decrement the counter itself.
            pendingCount.decrementAndGet()
        }.isSuccess
    }

    /** Decodes one sample and returns the first output frame as JPEG, or null if none came out. */
    fun decodeFrame(pts: Long, sample: ByteArray, format: Format): ByteArray? {
        val mime = format.sampleMimeType ?: return null
        val name = codecName
        // Decoder selection: we reuse the existing one if the format has not changed; otherwise we choose the software one.
        // The lookup result is cached per mime, null included; a null entry is looked up again.
        val targetName = if (name != null && codec != null && mimeType == mime) {
            name
        } else {
            val cached = synchronized(codecNameCache) {
                codecNameCache[mime] ?: findCodecName(mime).also { codecNameCache[mime] = it }
            }
            if (cached == null) {
                // No software decoder exists for this mime. Setting errorCount to the limit makes
                // canAccept() false from now on. In submitFrame the null result then pushes the
                // count past the limit and closes the instance.
                errorCount = FAILURE_LIMIT
                return null
            }
            cached
        }
        // A different decoder name means the old codec cannot be reused, so it is released before
        // a new one is created.
        if (codec != null && codecName != targetName) {
            releaseCodec()
        }
        // createByCodecName may throw. The exception reaches submitFrame's catch, which counts it
        // as a failure.
        val decoder = codec ?: MediaCodec.createByCodecName(targetName).also {
            codec = it
            codecName = targetName
            mimeType = mime
        }
        lastUseTime = SystemClock.elapsedRealtime()

        val mediaFormat = MediaFormat.createVideoFormat(mime, format.width, format.height).also { f ->
            androidx.media3.common.util.MediaFormatUtil.setCsdBuffers(f, format.initializationData)
            f.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
            )
            // Room for the whole sample plus a 4 KB margin.
            f.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, sample.size + 4096)
        }
        // configure() runs on every call, even for a reused decoder. This only works because the
        // finally block below always stops the codec first.
        decoder.configure(mediaFormat, null, null, 0)
        decoder.start()

        try {
            // Feed in one sample + EOS.
            val inIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
            if (inIndex < 0) return null
            val buf = decoder.getInputBuffer(inIndex)
            if (buf == null || buf.capacity() < sample.size) {
                // The sample does not fit into the input buffer.
                return null
            }
            buf.clear()
            buf.put(sample)
            decoder.queueInputBuffer(inIndex, 0, sample.size, pts, 0)

            val eosIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
            // If no input buffer frees up for EOS, the output loop below ends only on a frame, on
            // closed, or at the deadline.
            if (eosIndex >= 0) {
                decoder.queueInputBuffer(
                    eosIndex,
                    0,
                    0,
                    0,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM,
                )
            }

            // Wait for a decoded output frame and convert it.
            val outputDeadline = SystemClock.elapsedRealtime() + OUTPUT_SCAN_BUDGET_MS
            val bufInfo = MediaCodec.BufferInfo()
            // The loop polls in 20 ms steps for at most 2.5 s, about 125 polls. It ends early once
            // the instance is closed.
            while (SystemClock.elapsedRealtime() < outputDeadline && !closed) {
                val outIndex = decoder.dequeueOutputBuffer(bufInfo, OUTPUT_TIMEOUT_US)
                if (outIndex >= 0) {
                    // Buffers with size 0, such as a bare EOS buffer, carry no image.
                    val outputImage = if (bufInfo.size > 0) decoder.getOutputImage(outIndex) else null
                    val jpeg = outputImage?.use { imageToJpeg(it) }
                    // The image is closed by `use` before the buffer is released.
                    decoder.releaseOutputBuffer(outIndex, false)
                    if (jpeg != null) return jpeg
                    // No frame yet: keep polling until end of stream or the deadline.
                    if (bufInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
        } finally {
            // stop() returns the codec to the uninitialized state, which is why every decode calls
            // configure() and start() again on the reused instance. A failing stop() is ignored so
            // that it cannot hide the result or the original exception.
            runCatching { decoder.stop() }
        }
        return null
    }

    /** Decoder output image (three YUV planes) → ARGB_8888 (with downscale to the target size) → JPEG. */
    fun imageToJpeg(image: Image): ByteArray? {
        val planes = image.planes
        if (planes.size < 3) return null
        val crop = image.cropRect
        val cropW = crop.width()
        val cropH = crop.height()
        if (cropW <= 0 || cropH <= 0) return null

        val yPlane = planes[0]
        val uPlane = planes[1]
        val vPlane = planes[2]
        val yBuffer = yPlane.buffer
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        val yRowStride = yPlane.rowStride
        val yPixelStride = yPlane.pixelStride
        val uRowStride = uPlane.rowStride
        val uPixelStride = uPlane.pixelStride
        val vRowStride = vPlane.rowStride
        val vPixelStride = vPlane.pixelStride

        // YUV → ARGB with nearest-neighbour sampling of the crop rectangle to the target size.
        val outW = width
        val outH = height
        val argb = IntArray(outW * outH)
        for (oy in 0 until outH) {
            // Nearest-neighbour row pick. Example: cropH=1080, outH=180, oy=179 gives 179*1080/180
            // = 1074, which stays inside the crop.
            val sy = crop.top + (oy * cropH / outH)
            for (ox in 0 until outW) {
                val sx = crop.left + (ox * cropW / outW)
                val yIdx = sy * yRowStride + sx * yPixelStride
                // The chroma planes are read at half resolution in both directions (4:2:0), so
                // both source coordinates are halved.
                val uvIdx = (sy / 2) * uRowStride + (sx / 2) * uPixelStride
                val vvIdx = (sy / 2) * vRowStride + (sx / 2) * vPixelStride
                // Limited-range BT.601 conversion in fixed point scaled by 1024: 1192/1024 ≈
                // 1.164, 1634 ≈ 1.596, 833 ≈ 0.813, 400 ≈ 0.391, 2066 ≈ 2.018. Example: Y=235,
                // U=V=128 gives yc=219 and r = 261048 shr 10 = 254.
                val yv = (yBuffer.get(yIdx).toInt() and 0xff) - 16
                val uv = (uBuffer.get(uvIdx).toInt() and 0xff) - 128
                val vv = (vBuffer.get(vvIdx).toInt() and 0xff) - 128
                // Luma below 16 is clamped to black before scaling.
                val yc = if (yv < 0) 0 else yv
                val r = (1192 * yc + 1634 * vv) shr 10
                val g = (1192 * yc - 833 * vv - 400 * uv) shr 10
                val b = (1192 * yc + 2066 * uv) shr 10
                argb[oy * outW + ox] =
                    (0xff shl 24) or
                    (r.coerceIn(0, 255) shl 16) or
                    (g.coerceIn(0, 255) shl 8) or
                    b.coerceIn(0, 255)
            }
        }
        val bitmap = Bitmap.createBitmap(argb, outW, outH, Bitmap.Config.ARGB_8888)
        return try {
            ByteArrayOutputStream(16 * 1024).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 72, out)
                out.toByteArray()
            }
        } finally {
            // The pixel memory is recycled even when compress throws.
            bitmap.recycle()
        }
    }

    /** Find a software decoder name for the mime: on API 29+ a software-only, non-alias one,
     * before that one named OMX.google.* or c2.android.*. */
    private fun findCodecName(mime: String): String? {
        return runCatching {
            var softwarePreferred: String? = null
            // The loop breaks on the first match, so MediaCodecList order decides which decoder is
            // chosen.
            for (info in MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos) {
                if (info.isEncoder) continue
                if (!info.supportedTypes.any { it.equals(mime, ignoreCase = true) }) continue
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (info.isSoftwareOnly && !info.isAlias) {
                        softwarePreferred = info.name
                        break
                    }
                } else {
                    // Before API 29 there is no "software" flag; we take the standard OMX.google./c2.android. software decoders.
                    val name = info.name.lowercase()
                    if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) {
                        softwarePreferred = info.name
                        break
                    }
                }
            }
            softwarePreferred
        }.getOrNull()
    }

    /**
     * codecName is kept. decodeFrame checks that codec is non-null before reusing the name.
     */
    fun releaseCodec() {
        runCatching { codec?.release() }
        codec = null
    }

    /**
     * Schedules a release of the codec on the worker thread after [DELETE_DELAY_MS].
     * Does nothing once the instance is closed; a rejected schedule is ignored.
     */
    fun scheduleIdleRelease() {
        if (closed) return
        runCatching {
            executor.schedule(
                {
                    // Runs on the worker thread. Release the codec only if it has not
                    // been used again over the past GRACE_MS.
                    val now = SystemClock.elapsedRealtime()
                    // DELETE_DELAY_MS is 200 ms longer than GRACE_MS, so a release scheduled right
                    // after a decode passes this check. Example: decode at t=0, check at t=8200,
                    // so release. If another decode happens at t=1000, the check sees 7200 < 8000
                    // and keeps the codec.
                    if (now - lastUseTime >= GRACE_MS) {
                        releaseCodec()
                    }
                },
                DELETE_DELAY_MS,
                TimeUnit.MILLISECONDS,
            )
        }
    }

    private companion object {
        const val DELETE_DELAY_MS = 8_200L
        const val GRACE_MS = 8_000L

        /** Time budget for waiting on a decoded output frame. */
        const val OUTPUT_SCAN_BUDGET_MS = 2_500L
        const val TIMEOUT_US = 200_000L
        const val OUTPUT_TIMEOUT_US = 20_000L
        const val FAILURE_LIMIT = 4

        /**
         * mime → software decoder name (or null), shared by all instances. A missing or null
         * entry is looked up again. Protected by `synchronized`.
         */
        private val codecNameCache = HashMap<String, String?>()
    }
}
