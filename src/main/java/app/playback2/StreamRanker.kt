/*
 * Turns a stream's text fields into video traits, then combines those traits with a device
 * capability profile and remembered failures to produce a risk score. analyzeStream lowercases and
 * joins several fields for regex and substring checks, and parses the size text separately.
 * scoreStream calls analyzeStream and adds a fixed penalty for each trait the profile handles
 * poorly. isAcceptable rejects any score of 60 or more. formatRuntime does not depend on the rest.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.PlaybackSourceMemory
import java.util.Locale

/**
 * Derives video traits from a stream's descriptive text and scores how risky the stream is
 * to play with a given device capability profile; higher scores mean more risk.
 */
object StreamRanker {

    /**
     * Matches a number with a dot or comma decimal and an optional unit. Only the first match
     * counts, so "1,5 GB" reads as 1.5 GB, and a bare number is taken as bytes.
     */
    private val SIZE_PATTERN = Regex("""(?i)(\d+(?:[\.,]\d+)?)\s*(TB|GB|MB|KB|B|GiB|MiB|KiB)?""")
    /**
     * The quality patterns use word boundaries, so digits inside longer numbers or words do not
     * match. They are checked from UHD down, so the highest label present wins.
     */
    private val UHD_PATTERN = Regex("""(?i)(?:\b2160p?\b|\b4k\b|\buhd\b)""")
    private val FHD_PATTERN = Regex("""(?i)(?:\b1080[pi]?\b|\bfhd\b)""")
    private val HD_PATTERN = Regex("""(?i)(?:\b720[pi]?\b|\bhd\b)""")
    private val SD_PATTERN = Regex("""(?i)(?:\b480[pi]?\b|\bsd\b)""")
    private val DOLBY_VISION_PATTERN = Regex("""(?i)(?:dolby[ ._-]*vision|\bdovi\b|\bdvhe\b|\bdv\b|\bdv[ ._-]*p?[578]\b|hdr10\+?dv)""")
    private val TEN_BIT_PATTERN = Regex("""(?i)(?:\b10[ ._-]*bit\b|\bmain[ ._-]*10\b|\bp010\b)""")
    /**
     * Uses letter-and-digit lookarounds instead of word boundaries, because a trailing plus sign
     * would prevent a word-boundary match for "hdr10+".
     */
    private val HDR_PATTERN = Regex("""(?i)(?:(?<![a-z0-9])hdr(?:10)?(?:\+|plus)?(?![a-z0-9])|(?<![a-z0-9])hlg(?![a-z0-9]))""")

    /**
     * A null stream is never acceptable, and any stream scoring 60 or more is rejected.
     */
    fun isAcceptable(stream: Stream2?, profile: PlaybackVideoCapabilityProfile): Boolean {
        return stream != null && scoreStream(stream, profile, StreamScoreMode.DEFAULT) < 60
    }

    fun analyzeStream(stream: Stream2): PlaybackSourceVideoTraits {
        val text = buildList {
            add(stream.title)
            add(stream.displayName)
            // Provider and extra text are left out for list-origin streams and the
            // "iptv_xtream_vod" type, so their words cannot change the traits.
            if (stream.sourceContext?.origin != "list" && stream.type != "iptv_xtream_vod") add(stream.provider)
            add(stream.infoHash)
            add(stream.meta?.sourceLabel)
            if (stream.sourceContext?.origin != "list" && stream.type != "iptv_xtream_vod") add(stream.sourceContext?.extraText)
        }.filterNotNull().joinToString(" ").lowercase(Locale.US)
        
        val qualityScore = when {
            UHD_PATTERN.containsMatchIn(text) -> 4
            FHD_PATTERN.containsMatchIn(text) -> 3
            HD_PATTERN.containsMatchIn(text) -> 2
            SD_PATTERN.containsMatchIn(text) -> 1
            else -> 0
        }
        
        // Plain substring checks run in this order, so text naming both "av1" and "x264" is
        // classed as AV1.
        val codec = when {
            listOf("av1", "av01").any { text.contains(it) } -> CodecType.AV1
            listOf("vp9", "vp09").any { text.contains(it) } -> CodecType.VP9
            listOf("hevc", "h.265", "h265", "x265").any { text.contains(it) } -> CodecType.HEVC
            listOf("avc", "h.264", "h264", "x264").any { text.contains(it) } -> CodecType.AVC
            else -> CodecType.UNKNOWN
        }
        
        val dolbyVision = DOLBY_VISION_PATTERN.containsMatchIn(text)
        val tenBit = TEN_BIT_PATTERN.containsMatchIn(text)
        val remux = text.contains("remux")
        val matroska = text.contains(".mkv") || text.contains(" matroska")
        
        var sizeBytes = 0L
        // Size comes only from sizeText and stays 0 when nothing matches. Multipliers are binary,
        // so "1.5 GB" gives 1,610,612,736 bytes after truncation to a whole number.
        SIZE_PATTERN.find(stream.sizeText.trim())?.let { match ->
            val value = match.groupValues[1].replace(',', '.').toDoubleOrNull()
            if (value != null) {
                val unit = match.groupValues[2].uppercase(Locale.US)
                val multiplier = when (unit) {
                    "TB" -> 1024.0 * 1024.0 * 1024.0 * 1024.0
                    "GB", "GIB" -> 1024.0 * 1024.0 * 1024.0
                    "MB", "MIB" -> 1024.0 * 1024.0
                    "KB", "KIB" -> 1024.0
                    else -> 1.0
                }
                sizeBytes = (value * multiplier).toLong()
            }
        }
        
        return PlaybackSourceVideoTraits(
            qualityScore = qualityScore,
            codec = codec,
            dolbyVision = dolbyVision,
            tenBit = tenBit,
            remux = remux,
            matroska = matroska,
            sizeBytes = sizeBytes,
            hdr = HDR_PATTERN.containsMatchIn(text)
        )
    }

    /**
     * Minutes are truncated. For example, 5,400,000 ms is 90 minutes and gives "1h30", 125 minutes
     * gives "2h05", and 59 minutes gives "59 min".
     */
    fun formatRuntime(millis: Long): String {
        val totalMinutes = (millis / 60000L).toInt()
        return if (totalMinutes >= 60) {
            "${totalMinutes / 60}h${(totalMinutes % 60).toString().padStart(2, '0')}"
        } else {
            "$totalMinutes min"
        }
    }

    fun scoreStream(stream: Stream2, profile: PlaybackVideoCapabilityProfile, mode: StreamScoreMode?): Int {
        val analyzed = analyzeStream(stream)
        var score = 0
        // Only UHD counts as high resolution, so 1080p and below never trigger the 4K checks.
        val highRes = analyzed.qualityScore >= 4
        
        // This penalty alone puts the stream over the acceptance cut-off.
        if (PlaybackSourceMemory.isVideoIncompatible(stream)) {
            score += 500
        }
        
        if (analyzed.dolbyVision && !profile.dolbyVisionPlayback) {
            score += if (analyzed.isDolbyVisionCapable) 220 else 160
        }
        
        score += when (analyzed.codec) {
            // For AVC, a 4K stream without 4K hardware costs 140 and a 4K stream with it costs 0.
            // Below 4K, the cost is 0 with 1080p hardware and 100 without.
            CodecType.AVC -> if (highRes && !profile.hardwareAvc4k) 140 else if (highRes || profile.hardwareAvc1080) 0 else 100
            CodecType.HEVC -> when {
                highRes && !profile.hardwareHevc4k -> 140
                highRes -> if (profile.isConstrainedDevice) 8 else 0
                !profile.hardwareHevc1080 -> 100
                else -> if (profile.isConstrainedDevice) 8 else 0
            }
            CodecType.VP9 -> if (highRes && !profile.hardwareVp94k) 140 else if (profile.isConstrainedDevice) 10 else 2
            CodecType.AV1 -> if (highRes && !profile.hardwareAv14k) 160 else if (profile.isConstrainedDevice) 16 else 3
            CodecType.UNKNOWN -> if (highRes) 35 else 4
        }
        
        // A 4K HEVC stream on a constrained device with 4K HEVC support therefore totals 8 + 60 =
        // 68 before other traits, already past 60.
        if (profile.isConstrainedDevice && highRes) score += 60
        if (highRes && analyzed.codec == CodecType.HEVC && analyzed.tenBit && !profile.hardwareHevcMain10_4k) {
            score += 120
        }
        if (profile.legacyDevice && analyzed.tenBit) score += 24
        if (analyzed.remux) score += if (profile.isConstrainedDevice) 18 else 3
        if (analyzed.matroska) score += if (profile.isConstrainedDevice) 3 else 1
        if (analyzed.sizeBytes >= 20L * 1024 * 1024 * 1024) score += if (profile.isConstrainedDevice) 16 else 2
        // HD and Full HD AVC streams get a bonus, so a fully supported 1080p AVC stream on an
        // unconstrained device can score -8.
        if (analyzed.qualityScore in 2..3 && analyzed.codec == CodecType.AVC) score -= 8
        
        // Families that failed before get a penalty, but it never pushes the score to 60 or above.
        val tooRiskyFamilies = PlaybackSourceMemory.getBlockedFamilies()
        // For example, 30 becomes 59 rather than 70, while 10 becomes 50. Only one +40 applies,
        // however many families match.
        if (score < 60 && tooRiskyFamilies.isNotEmpty()) {
            val blocked = tooRiskyFamilies.any { family ->
                when (family) {
                    "av1_4k" -> highRes && analyzed.codec == CodecType.AV1
                    "hevc_4k" -> highRes && analyzed.codec == CodecType.HEVC
                    "avc_4k" -> highRes && analyzed.codec == CodecType.AVC
                    "vp9_4k" -> highRes && analyzed.codec == CodecType.VP9
                    "other_4k" -> highRes && analyzed.codec == CodecType.UNKNOWN
                    "dv" -> analyzed.isDolbyVisionCapable
                    "dv_hdr" -> analyzed.dolbyVision && !analyzed.isDolbyVisionCapable
                    else -> false
                }
            }
            if (blocked) {
                score += 40
                if (score > 59) {
                    score = 59
                }
            }
        }
        
        return score
    }
}
