/*
 * Finds which video formats the device can decode without a software-only decoder, and caches the
 * result in cachedProfile. getProfile returns the cached profile, or probes under a lock and
 * stores the result. probe gathers the API level, the low-RAM flag and the decoder list, then asks
 * hasMatchingCodec about each format and size pair. A decoder counts only if it is not
 * software-only and accepts the size, rounded up to its alignment, at 24 frames per second.
 */
package app.playback2

import android.content.Context
import android.media.MediaCodecInfo
import android.os.Build
import java.util.Locale

object PlaybackCapabilityProbe {
    /**
     * Volatile, so the unlocked read in getProfile sees a profile stored by another thread; null
     * means no probe has been stored yet.
     */
    @Volatile
    var cachedProfile: PlaybackVideoCapabilityProfile? = null

    fun getProfile(context: Context): PlaybackVideoCapabilityProfile {
        // Fast path with no lock once a profile is stored.
        cachedProfile?.let { return it }
        return synchronized(this) {
            // Checked again inside the lock, so two threads that both missed the fast path run
            // probe only once.
            cachedProfile ?: probe(context.applicationContext).also {
                cachedProfile = it
            }
        }
    }

    /**
     * The profile for the delayed start-up warm-up (ContextCoroutine, DelayedInitJob): the same as
     * [getProfile], which probes once and keeps the result in [cachedProfile].
     */
    fun probeProfile(context: Context): PlaybackVideoCapabilityProfile = getProfile(context)

    /**
     * Reads this device's profile: the API level, the low-RAM flag, and for each format a hardware
     * decoder for it at 1080p or 2160p ([hasMatchingCodec]). "Legacy" is taken as below API 24
     * (Android 7), a guess: nothing in the tree states the bound.
     */
    fun probe(context: Context): PlaybackVideoCapabilityProfile {
        // With as? and the == true check, a missing ActivityManager counts as not low-RAM.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
        val lowRam = activityManager?.isLowRamDevice == true
        // If listing codecs throws, the list is empty and every format check comes out false.
        val decoders = runCatching {
            android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS).codecInfos
                .filter { !it.isEncoder }
        }.getOrDefault(emptyList())
        // Only the 2160p HEVC check passes main10; every other check passes null and accepts any
        // profile.
        val main10 = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
        return PlaybackVideoCapabilityProfile(
            Build.VERSION.SDK_INT,
            lowRam,
            Build.VERSION.SDK_INT < 24,
            hasMatchingCodec(decoders, "video/avc", 1920, 1080, null),
            hasMatchingCodec(decoders, "video/avc", 3840, 2160, null),
            hasMatchingCodec(decoders, "video/hevc", 1920, 1080, null),
            hasMatchingCodec(decoders, "video/hevc", 3840, 2160, null),
            hasMatchingCodec(decoders, "video/hevc", 3840, 2160, main10),
            hasMatchingCodec(decoders, "video/x-vnd.on2.vp9", 3840, 2160, null),
            hasMatchingCodec(decoders, "video/av01", 3840, 2160, null),
            hasMatchingCodec(decoders, "video/dolby-vision", 1920, 1080, null),
        )
    }

    fun hasMatchingCodec(
        codecInfos: List<MediaCodecInfo>,
        mime: String,
        width: Int,
        height: Int,
        requiredProfile: Int?
    ): Boolean {
        return codecInfos.any { info ->
            val softwareOnly = if (Build.VERSION.SDK_INT >= 29) {
                info.isSoftwareOnly
            } else {
                // Older releases lack isSoftwareOnly, so guess from the codec name.
                val name = info.name.lowercase(Locale.ROOT)
                name.startsWith("omx.google.") || name.startsWith("c2.android.") ||
                    name.contains("ffmpeg") || name.contains("software") ||
                    name.endsWith(".sw.decoder")
            }
            // Software-only decoders are rejected before any capability query.
            !softwareOnly &&
                info.supportedTypes.any { type ->
                    if (!type.equals(mime, ignoreCase = true)) return@any false
                    // Any exception from the capability queries counts as no support for that type
                    // rather than failing the whole probe.
                    try {
                        val caps = info.getCapabilitiesForType(mime)
                        val profileSupported = requiredProfile == null ||
                            caps.profileLevels.any { it.profile == requiredProfile }
                        if (!profileSupported) return@any false
                        val videoCaps = caps.videoCapabilities ?: return@any false
                        // Alignment is clamped to at least 1, so the rounding below never divides
                        // by zero.
                        val widthAlignment = videoCaps.widthAlignment.coerceAtLeast(1)
                        val heightAlignment = videoCaps.heightAlignment.coerceAtLeast(1)
                        val alignedWidth = ((width + widthAlignment - 1) /
                            widthAlignment) * widthAlignment
                        // Rounds up to a multiple of the alignment: with alignment 16, height 1080
                        // becomes ((1080 + 15) / 16) * 16 = 1088, while width 1920 stays 1920.
                        val alignedHeight = ((height + heightAlignment - 1) /
                            heightAlignment) * heightAlignment
                        // Both the plain size and that size at 24 frames per second must be
                        // accepted.
                        videoCaps.isSizeSupported(alignedWidth, alignedHeight) &&
                            videoCaps.areSizeAndRateSupported(alignedWidth, alignedHeight, 24.0)
                    } catch (e: Throwable) {
                        false
                    }
                }
        }
    }
}
