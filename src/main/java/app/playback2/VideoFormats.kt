/*
 * Classifies media3 video formats by codec family. isDolbyVision checks the MIME type and codec
 * prefixes without regard to case. codecCategory returns dv_hdr or dv for Dolby Vision, and
 * otherwise hevc, avc, av1, vp9 or other, with _4k appended at a width of 3000 or more or a height
 * of 2000 or more.
 */
package app.playback2

import androidx.media3.common.Format
import java.util.Locale

object VideoFormats {
    private val DOLBY_VISION_CODECS = listOf("dvhe", "dvh1", "dvav", "dva1", "dav1")
    private val DOLBY_VISION_PROFILES = setOf(8, 9, 10)

    fun isDolbyVision(format: Format): Boolean {
        val mime = (format.sampleMimeType ?: "").lowercase(Locale.US)
        if (mime == "video/dolby-vision") return true
        val codecs = (format.codecs ?: "").lowercase(Locale.US)
        return DOLBY_VISION_CODECS.any { codecs.startsWith(it) }
    }

    fun codecCategory(format: Format): String {
        val mime = (format.sampleMimeType ?: "").lowercase(Locale.US)
        val familiar = when {
            isDolbyVision(format) -> {
                // The second codec segment carries the Dolby Vision profile.
                val tag = (format.codecs ?: "").split('.').getOrNull(1)
                // Returning here skips the 4K suffix. For example, codecs "dvhe.08.06" gives tag
                // "08", which parses to 8 and yields dv_hdr.
                return if (tag?.toIntOrNull() in DOLBY_VISION_PROFILES) "dv_hdr" else "dv"
            }
            mime == "video/hevc" -> "hevc"
            mime == "video/avc" -> "avc"
            mime == "video/av01" -> "av1"
            mime == "video/x-vnd.on2.vp9" -> "vp9"
            else -> "other"
        }
        // HEVC at 3840x2160 gives hevc_4k, and at 1920x1080 gives hevc.
        return if (format.width >= 3000 || format.height >= 2000) "${familiar}_4k" else familiar
    }
}
