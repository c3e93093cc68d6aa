/*
 * Acts as a supplier that returns one value per integer index: constants, clock readings, device
 * and memory figures, or newly built objects. The executor, HTTP client, map and pull parser are
 * built anew on every call. Index 5 instead caches its key set in QualityEntries after the first
 * load. Any index outside 0 to 28 returns an empty string.
 */
package app.livetv

import android.content.res.Resources
import android.media.MediaCodecList
import android.os.Build
import android.os.Debug
import android.os.SystemClock
import android.util.Xml
import app.cast.CastManager
import app.core.AppLogger
import app.core.DeviceType
import app.core.LockoutGuard
import app.core.PlaybackFlags
import app.diagnostics.HeapSnapshot
import app.diagnostics.MemoryStatReader
import app.util3.AppUtils
import app.dns.HttpClients
import app.playback2.NamedThreadFactory
import app.sync3.RequestTracker
import app.epg.LruMap
import app.epg.DeviceCaps
import app.epg.QualityEntries
import com.zenvaria.tv.data.model.ProfileCapabilities
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ValueProvider(private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> 0.4f
            // Each call starts a new executor that nothing here shuts down.
            1 -> Executors.newSingleThreadExecutor(NamedThreadFactory(4))
            2 -> run {
                // Derives a builder from the default client and sets its read timeout to 30
                // seconds.
                val builder = HttpClients.getDefaultClient().newBuilder()
                builder.readTimeout(30L, TimeUnit.SECONDS)
                builder.build()
            }
            3 -> LruMap(128, 0.75f, true)
            4 -> Xml.newPullParser()
            5 -> run {
                // now matters only on the first load; later calls return the cached keys whatever
                // the time.
                val now = System.currentTimeMillis()
                QualityEntries.cachedKeys
                    ?: QualityEntries.loadEntriesAfter(now).keys.also { QualityEntries.cachedKeys = it }
            }
            6 -> run {
                // Uses the shorter screen side, so 1920x1080 gives 1080 and 720x400 is raised to
                // 480. A non-positive side gives 1080, and so does any exception.
                val maxResolution = runCatching {
                    Resources.getSystem().displayMetrics.let { metrics ->
                        (minOf(metrics.widthPixels, metrics.heightPixels).takeIf { it > 0 } ?: 1080).coerceAtLeast(480)
                    }
                }.getOrDefault(1080)
                // Only the first HEVC type of each decoder is checked for hardware support.
                val hevcHardwareDecoder = runCatching {
                    // A decoder qualifies when it lists video/hevc and is hardware accelerated;
                    // any exception yields false.
                    MediaCodecList(0).codecInfos.any { codecInfo ->
                        !codecInfo.isEncoder && codecInfo.supportedTypes.any { it.equals("video/hevc", ignoreCase = true) } &&
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                codecInfo.isHardwareAccelerated
                            } else {
                                // Before Android Q there is no hardware flag, so software decoders
                                // are recognised by name prefix or the .sw. marker.
                                val codecName = codecInfo.name.lowercase()
                                !codecName.startsWith("omx.google.") && !codecName.startsWith("c2.android.") && !codecName.contains(".sw.")
                            }
                    }
                }.getOrDefault(false)
                DeviceCaps(maxResolution, hevcHardwareDecoder)
            }
            7 -> emptySet<Any>()
            8 -> AppUtils.getUsedMemory()
            9 -> RetryState(0L, -1)
            10 -> false
            11 -> LockoutGuard.failureCount.get()
            12 -> System.currentTimeMillis()
            13 -> run {
                val nativeHeapMb = try { Debug.getNativeHeapAllocatedSize() / 1048576L } catch (_: Throwable) { -1L }
                val usedBytes = AppUtils.getUsedMemory()
                val usedMb = if (usedBytes < 0L) -1L else usedBytes / 1048576L
                val maxMb = AppUtils.getMaxMemory() / 1048576L
                // When memoryClassBytes is not positive this reports -1. Otherwise getMemoryLimit
                // is converted to MiB, so 268435456 bytes gives 256.
                val classLimitMb = if (AppUtils.memoryClassBytes > 0L) AppUtils.getMemoryLimit() / 1048576L else -1L
                HeapSnapshot(nativeHeapMb, usedMb, maxMb, classLimitMb)
            }
            // Builds a one-line memory summary and also logs it as a warning under the Memory tag.
            14 -> run {
                val info = Debug.MemoryInfo()
                Debug.getMemoryInfo(info)
                val nativeHeap = MemoryStatReader.read(info, "summary.native-heap")
                val graphics = MemoryStatReader.read(info, "summary.graphics")
                val javaHeap = MemoryStatReader.read(info, "summary.java-heap")
                // totalPrivateDirty is in kilobytes, so dividing by 1024 gives megabytes.
                val privateDirty = info.totalPrivateDirty / 1024
                val swap = MemoryStatReader.read(info, "summary.total-swap")
                val pss = MemoryStatReader.read(info, "summary.total-pss")
                "nativo=$nativeHeap graficos=$graphics java=$javaHeap privado=$privateDirty troca=$swap pss=$pss"
            }.also { AppLogger.log("Memory", "native_detail $it", "warning") }
            15 -> LockoutGuard.lastActivityTime
            16 -> RequestTracker.hasPending()
            // True if requests are pending, both playback flags are set, or a cast session is
            // connected.
            17 -> run {
                val pending = RequestTracker.hasPending()
                val playbackActive = PlaybackFlags.secondaryActive && PlaybackFlags.derivedActive
                val casting = CastManager.isConnected()
                pending || playbackActive || casting
            }
            18 -> LockoutGuard.isLocked()
            19 -> System.currentTimeMillis()
            // elapsedRealtime counts from boot including sleep and is not moved by clock changes,
            // unlike currentTimeMillis.
            20 -> SystemClock.elapsedRealtime()
            21 -> "https://api.streaming.example/api/v1"
            22 -> "pt-BR"
            23 -> System.currentTimeMillis()
            24 -> run {
                // Clearing the process-wide default first makes getDefault compute it afresh
                // instead of returning a zone set earlier.
                TimeZone.setDefault(null)
                TimeZone.getDefault()
            }
            25 -> SystemClock.elapsedRealtime()
            26 -> DeviceType.TV
            27 -> true
            28 -> ProfileCapabilities.ofProfile(null, true)
            else -> ""
        }
    }
}
