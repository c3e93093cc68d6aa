package app.playback2

import com.zenvaria.tv.data.model.Stream2

/**
 * Stream language/quality resolver of the playback screens. The class has no body in the tree;
 * this file holds only the two quality-tier members that PlaybackSourceMemory (SyncRepository2.kt)
 * calls: [detectQualityTier] and [heightTier], and the language evidence StreamDeduplicator reads
 * ([resolveWithOptionalHint]), and the cam-recording test [isLocalAudio]. The other members its
 * callers name (resolveWithAddonData, analyze, resolve, resolveSourceType, languagesMatch,
 * deriveWidth, normalizeLanguageTag) are not written.
 *
 * Tier scale, as StreamFormatter.resolveQuality reads a resolver's resolutionTier: 0 unknown,
 * 1 SD, 2 HD (720p), 3 Full HD (1080p), 4 4K.
 */
object LanguageResolver {
    // Guess: the text patterns are not shown in the tree; these are the plainest labels for each
    // tier (1440p is counted as Full HD, 8K as 4K).
    private val TIER_4 = Regex("""(?i)\b(2160p|4320p|4k|8k|uhd)\b""")
    private val TIER_3 = Regex("""(?i)\b(1080p|1080i|1440p|fhd|full\s*hd)\b""")
    private val TIER_2 = Regex("""(?i)\b(720p|hd)\b""")
    private val TIER_1 = Regex("""(?i)\b(576p|480p|360p|240p|sd)\b""")

    // A cinema recording's release tags (the ones StreamRanking.getCompatibility tests for its cam flag).
    private val CAM = Regex("""\b(cam|camrip|hdcam|ts|hdts|telesync)\b""")

    /**
     * Quality tier (0..4) named by the stream's quality label, name, title and description plus
     * [text]; the highest tier named wins; 0 when none is named.
     */
    @JvmStatic
    fun detectQualityTier(stream: Stream2, text: String): Int {
        val source = listOf(stream.quality, stream.name.orEmpty(), stream.title, stream.description.orEmpty(), text)
            .joinToString(" ")
        return when {
            TIER_4.containsMatchIn(source) -> 4
            TIER_3.containsMatchIn(source) -> 3
            TIER_2.containsMatchIn(source) -> 2
            TIER_1.containsMatchIn(source) -> 1
            else -> 0
        }
    }

    /**
     * Quality tier (0..4) of a measured video height. Guess: the thresholds are the nominal
     * heights (2160, 1080, 720); any other positive height is SD; 0 or less is unknown.
     */
    @JvmStatic
    fun heightTier(height: Int): Int = when {
        height >= 2160 -> 4
        height >= 1080 -> 3
        height >= 720 -> 2
        height > 0 -> 1
        else -> 0
    }

    /**
     * Whether [stream] is a cam recording (its name, title, description, file name or quality label
     * carries a CAM/TS/telesync tag). Its callers read it so: StreamFormatter's isLikelyCam (the CAM
     * quality tier and release label), StreamTitleLoader's resolveQuality/parseTextTags flag,
     * app/details ReleaseTags.allStreamsMatch (every source is a cam copy), and
     * StreamRanking.getCompatibility's cam flag.
     */
    @JvmStatic
    fun isLocalAudio(stream: Stream2): Boolean {
        val text = listOf(stream.name.orEmpty(), stream.title, stream.description.orEmpty(),
            stream.behaviorHints?.filename.orEmpty(), stream.quality)
            .joinToString(" ").lowercase(java.util.Locale.US)
        return CAM.containsMatchIn(text)
    }

    /**
     * The audio-language evidence of [stream], [preferredDubLanguage] being the language a
     * "dubbed" tag without a language means (resolveLanguageEvidence, LanguageEvidence.kt).
     */
    @JvmStatic
    fun resolveWithOptionalHint(stream: Stream2, preferredDubLanguage: String?): LanguageEvidence =
        resolveLanguageEvidence(stream, preferredDubLanguage)
}
