/*
 * Turns free-text release names and live Media3 track formats into quality badges (resolution,
 * HDR, audio codec, channel layout, IMAX and source). parseTextTags runs a fixed set of regexes
 * over request text and produces SourceQualityTraits. buildTrackTags then prefers what the playing
 * video and audio formats report, and falls back to those text traits field by field when a format
 * or track is absent. supportsDolbyVision separately checks the device's decoder list.
 */
package app.playback2

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

internal object MediaTrackClassifier {

    internal fun parseTextTags(text: String, resolutionTag: String?, isCam: Boolean): SourceQualityTraits {
        // Dolby Vision is detected on its own, so it can replace the HDR badge while base still
        // records the layer underneath; for example "DV HDR10" gives hdr dolbyVision and hdrBase
        // hdr10.
        val hasDolbyVision = DOLBY_VISION_PATTERN.containsMatchIn(text)
        // Order matters because the patterns overlap: "HDR10+" also satisfies HDR10_PATTERN, so
        // HDR10+ must be tested first.
        val base = if (HDR10_PLUS_PATTERN.containsMatchIn(text)) ReleaseTags.hdr10Plus
            else if (HDR10_PATTERN.containsMatchIn(text)) ReleaseTags.hdr10
            else if (HLG_PATTERN.containsMatchIn(text)) ReleaseTags.hlg
            else if (HDR_PATTERN.containsMatchIn(text) || hasDolbyVision) ReleaseTags.hdr
            else null
        // Atmos wins over its carrier, and more specific DTS and Dolby forms come before plain
        // ones. "DTS-HD MA" also matches DTS_PATTERN, and "E-AC3" also matches
        // DOLBY_DIGITAL_PATTERN.
        val audio = if (ATMOS_PATTERN.containsMatchIn(text)) ReleaseTags.atmos
            else if (DTS_X_PATTERN.containsMatchIn(text)) ReleaseTags.dtsX
            else if (TRUE_HD_PATTERN.containsMatchIn(text)) ReleaseTags.trueHd
            else if (DTS_HD_MA_PATTERN.containsMatchIn(text)) ReleaseTags.dtsHdMa
            else if (DTS_HD_PATTERN.containsMatchIn(text)) ReleaseTags.dtsHd
            else if (DTS_PATTERN.containsMatchIn(text)) ReleaseTags.dts
            else if (DOLBY_DIGITAL_PLUS_PATTERN.containsMatchIn(text)) ReleaseTags.ddPlus
            else if (DOLBY_DIGITAL_PATTERN.containsMatchIn(text)) ReleaseTags.dd
            else null
        // Set only for Atmos, recording which codec the text says carries it; TrueHD is tested
        // first, so text naming both TrueHD and DDP yields trueHd.
        val atmosCarrier = if (audio != ReleaseTags.atmos) null else if (TRUE_HD_PATTERN.containsMatchIn(text)) ReleaseTags.trueHd else if (DOLBY_DIGITAL_PLUS_PATTERN.containsMatchIn(text)) ReleaseTags.ddPlus else null
        // Higher counts are tested first, so a name listing both "7.1" and "5.1" reports 7.1.
        val channels = if (CHANNELS_7_1_PATTERN.containsMatchIn(text)) ReleaseTags.channels71
            else if (CHANNELS_6_1_PATTERN.containsMatchIn(text)) ReleaseTags.channels61
            else if (CHANNELS_5_1_PATTERN.containsMatchIn(text)) ReleaseTags.channels51
            else if (STEREO_PATTERN.containsMatchIn(text)) ReleaseTags.channels20
            else null
        // A cam release gets no source badge at all, even if the text also says WEB-DL or BluRay.
        val source = if (isCam) null
            else if (REMUX_PATTERN.containsMatchIn(text)) ReleaseTags.remux
            else if (BLURAY_PATTERN.containsMatchIn(text)) ReleaseTags.bluray
            else if (WEB_DL_PATTERN.containsMatchIn(text)) ReleaseTags.webDl
            else if (WEB_RIP_PATTERN.containsMatchIn(text)) ReleaseTags.webRip
            else if (HDTV_PATTERN.containsMatchIn(text)) ReleaseTags.hdtv
            else null
        // Maps an already-extracted resolution label; any label not listed, or null, leaves
        // resolution null.
        val resolution = when (resolutionTag) {
            "8K" -> ReleaseTags.res8K
            "4K" -> ReleaseTags.res4K
            "1440p" -> ReleaseTags.resQhd
            "1080p", "Full HD" -> ReleaseTags.resFhd
            "HD", "720p" -> ReleaseTags.resHd
            "SD", "240p", "360p", "480p", "576p" -> ReleaseTags.resSd
            else -> null
        }
        // others holds IMAX first and then the source tag; listOfNotNull drops whichever is
        // absent, so it has zero to two entries.
        return SourceQualityTraits(
            cam = isCam,
            resolution = resolution,
            hdr = if (hasDolbyVision) ReleaseTags.dolbyVision else base,
            hdrBase = base,
            audio = audio,
            atmosCarrier = atmosCarrier,
            channels = channels,
            others = listOfNotNull(
                if (IMAX_PATTERN.containsMatchIn(text)) ReleaseTags.imax else null,
                source
            )
        )
    }

    /**
     * Each badge slot is filled from the live format when one is given, otherwise from
     * requestSource; the audio branch can also upgrade a track badge from the request text.
     */
    internal fun buildTrackTags(
        requestSource: SourceQualityTraits?,
        videoFormat: Format?,
        audioTrack: AudioTrackInfo?,
        liveIsDolbyVision: Boolean,
        allAudio: List<AudioTrackInfo>
    ): List<QualityBadge?> {
        // An all-empty fallback lets every later "r." lookup yield null or an empty list when no
        // request traits exist.
        val r = requestSource ?: SourceQualityTraits(
            cam = false, resolution = null, hdr = null, hdrBase = null,
            audio = null, atmosCarrier = null, channels = null, others = emptyList()
        )

        // Resolution badge from the video format's dimensions
        val resLabel = videoFormat?.let {
            // The cut-offs below are applied to whatever deriveWidth returns; for example 1000
            // gives resFhd, and 600 falls through to resSd.
            val maxDim = LanguageMatcher.deriveWidth(it.width, it.height)
            if (maxDim != null) when {
                maxDim >= 3600 -> ReleaseTags.res8K
                maxDim >= 1800 -> ReleaseTags.res4K
                maxDim >= 1300 -> ReleaseTags.resQhd
                maxDim >= 900 -> ReleaseTags.resFhd
                maxDim >= 650 -> ReleaseTags.resHd
                else -> ReleaseTags.resSd
            } else null
        } ?: r.resolution

        // HDR badge from the video format; Dolby Vision only when liveIsDolbyVision is set.
        val videoHdr = if (videoFormat == null) r.hdr else videoFormat.let { fmt ->
            val transfer = fmt.colorInfo?.colorTransfer ?: Format.NO_VALUE
            // Keeps HDR10+ only when the request text named it, since the format here is only
            // checked for ST 2084 and otherwise yields plain HDR10.
            val hdrSafe = if (r.hdrBase == ReleaseTags.hdr10Plus) ReleaseTags.hdr10Plus else ReleaseTags.hdr10
            when {
                // A Dolby Vision stream shows the Dolby Vision badge only when liveIsDolbyVision
                // is true; otherwise it is labelled by its transfer characteristic.
                VideoFormats.isDolbyVision(fmt) ->
                    if (liveIsDolbyVision) ReleaseTags.dolbyVision
                    else when (transfer) {
                        C.COLOR_TRANSFER_HLG -> ReleaseTags.hlg
                        C.COLOR_TRANSFER_ST2084 -> hdrSafe
                        else -> {
                            // An SDR-family transfer on a Dolby Vision stream gives no HDR badge.
                            if (transfer in SUPPORTED_CHANNEL_COUNTS) {
                                null
                            } else {
                                // Reads the second dot-separated segment of the codecs string: for
                                // "dvhe.09.06", "09" parses to 9, so no badge; for "dvhe.05.06" it
                                // parses to 5 and hdrSafe is used.
                                val profile = fmt.codecs?.split(".")?.getOrNull(1)?.toIntOrNull()
                                if (profile == 9) null else hdrSafe
                            }
                        }
                    }
                // For non-Dolby-Vision video the badge comes from the transfer; an unrecognised or
                // missing transfer defers to the request's base HDR tag.
                transfer == C.COLOR_TRANSFER_ST2084 -> hdrSafe
                transfer == C.COLOR_TRANSFER_HLG -> ReleaseTags.hlg
                transfer in SUPPORTED_CHANNEL_COUNTS -> null
                else -> r.hdrBase
            }
        }

        val audioBadge = if (audioTrack == null) r.audio else audioTrack.let {
            // A null codec becomes "", which matches no branch, so the audio badge is null and the
            // request's audio tag is not used.
            val rawAudio = (it.codec ?: "").lowercase()
            val label = it.label.orEmpty()
            // hasAtmos: from label text like "Atmos"/"Dolby Atmos"
            val hasAtmos = ATMOS_PATTERN.containsMatchIn(label)

            val trackAudio = when (rawAudio) {
                // AC-4 earns a badge only when the label mentions Atmos; without that it stays
                // null.
                MimeTypes.AUDIO_AC4 -> if (hasAtmos) ReleaseTags.atmos else null
                MimeTypes.AUDIO_E_AC3_JOC -> ReleaseTags.atmos
                MimeTypes.AUDIO_E_AC3 -> if (hasAtmos) ReleaseTags.atmos else ReleaseTags.ddPlus
                MimeTypes.AUDIO_AC3 -> ReleaseTags.dd
                MimeTypes.AUDIO_TRUEHD -> if (hasAtmos) ReleaseTags.atmos else ReleaseTags.trueHd
                MimeTypes.AUDIO_DTS_X -> ReleaseTags.dtsX
                // Plain DTS MIME types rely on the label for X or HD MA, but a DTS-HD MIME type
                // alone is enough for dtsHd.
                MimeTypes.AUDIO_DTS, MimeTypes.AUDIO_DTS_HD, MimeTypes.AUDIO_DTS_EXPRESS -> when {
                    DTS_X_PATTERN.containsMatchIn(label) -> ReleaseTags.dtsX
                    DTS_HD_MA_PATTERN.containsMatchIn(label) -> ReleaseTags.dtsHdMa
                    rawAudio == MimeTypes.AUDIO_DTS_HD || DTS_HD_PATTERN.containsMatchIn(label) -> ReleaseTags.dtsHd
                    else -> ReleaseTags.dts
                }
                else -> null
            }?.let { trackBadge ->
                // With a single track of this codec, a richer request badge of the same family wins.
                allAudio.mapNotNull { mimeToCodec(it.codec) }
                    .groupingBy { it }
                    .eachCount()
                    .let { counts -> mimeToCodec(audioTrack.codec)?.let { counts[it] } }
                    ?.takeIf { it == 1 }
                    ?.let {
                        // Example: the track gives ddPlus and the request text was "DDP Atmos", so
                        // atmos is used; with "TrueHD Atmos", the carrier is trueHd and ddPlus is
                        // kept.
                        when {
                            trackBadge == ReleaseTags.ddPlus ->
                                r.takeIf { requestBadge ->
                                    requestBadge.audio == ReleaseTags.atmos && requestBadge.atmosCarrier != ReleaseTags.trueHd
                                }?.audio ?: trackBadge
                            trackBadge == ReleaseTags.trueHd ->
                                r.takeIf { requestBadge ->
                                    requestBadge.audio == ReleaseTags.atmos && requestBadge.atmosCarrier != ReleaseTags.ddPlus
                                }?.audio ?: trackBadge
                            // Lossy-looking DTS is upgraded only to a richer DTS tag found in the
                            // request, never across codec families.
                            trackBadge == ReleaseTags.dts ->
                                r.takeIf { requestBadge -> requestBadge.audio in setOf(ReleaseTags.dtsX, ReleaseTags.dtsHdMa, ReleaseTags.dtsHd) }?.audio ?: trackBadge
                            trackBadge == ReleaseTags.dtsHd ->
                                r.takeIf { requestBadge -> requestBadge.audio in setOf(ReleaseTags.dtsX, ReleaseTags.dtsHdMa) }?.audio ?: trackBadge
                            else -> trackBadge
                        }
                    } ?: trackBadge
            }

            trackAudio
        }

        // Only 8, 7, 6 and 2 channels map to a layout; mono or any other count gives no channel
        // badge even though a track exists.
        val channels = if (audioTrack == null) r.channels else when (audioTrack.channelCount) {
            8 -> ReleaseTags.channels71
            7 -> ReleaseTags.channels61
            6 -> ReleaseTags.channels51
            2 -> ReleaseTags.channels20
            else -> null
        }

        // Badges come out in a fixed order (cam, resolution, HDR, audio, channels, then the
        // request's IMAX and source tags), and absent entries among the first five are dropped.
        return (listOfNotNull(
            if (r.cam) ReleaseTags.cam else null,
            resLabel,
            videoHdr,
            audioBadge,
            channels
        ) + r.others.asIterable()).toList()
    }

    // Colour transfers that never get an HDR badge.
    private val SUPPORTED_CHANNEL_COUNTS = setOf(
        C.COLOR_TRANSFER_SDR,
        C.COLOR_TRANSFER_GAMMA_2_2,
        C.COLOR_TRANSFER_SRGB,
        C.COLOR_TRANSFER_LINEAR
    )

    /**
     * A bare "dv", "dovi" or "dvhe" counts only as a standalone token and not before "rip", so
     * "DVRip" is not read as Dolby Vision.
     */
    private val DOLBY_VISION_PATTERN = Regex("(?i)(?:dolby[ ._-]*vision|(?<![a-z0-9])(?:dovi|dvhe|dv)(?![a-z0-9])(?![ ._-]?rip)|(?<![a-z0-9])dv[ ._-]*p?[578](?![0-9])|hdr10\\+?dv)")
    private val HDR10_PLUS_PATTERN = Regex("(?i)(?<![a-z0-9])hdr[ ._-]?10(?:\\+|[ ._-]?plus)")
    private val HDR10_PATTERN = Regex("(?i)(?<![a-z0-9])hdr[ ._-]?10(?![0-9])")
    private val HLG_PATTERN = Regex("(?i)(?<![a-z0-9])hlg(?![a-z0-9])")
    private val HDR_PATTERN = Regex("(?i)(?<![a-z0-9])hdr(?![a-z0-9])(?![ ._-]?rip)")
    private val ATMOS_PATTERN = Regex("(?i)(?<![a-z0-9])atmos(?![a-z])")
    private val DTS_X_PATTERN = Regex("(?i)(?<![a-z0-9])dts[ ._:-]?x(?![a-z0-9])")
    private val TRUE_HD_PATTERN = Regex("(?i)(?<![a-z0-9])true[ ._-]?hd(?![a-z])")
    private val DTS_HD_MA_PATTERN = Regex("(?i)(?<![a-z0-9])dts[ ._-]?(?:hd[ ._-]?)?(?:ma|master[ ._-]?audio)(?![a-z])")
    private val DTS_HD_PATTERN = Regex("(?i)(?<![a-z0-9])dts[ ._-]?hd(?![a-z])")
    private val DTS_PATTERN = Regex("(?i)(?<![a-z0-9])dts(?![a-z])")
    private val DOLBY_DIGITAL_PLUS_PATTERN = Regex("(?i)(?<![a-z0-9])(?:ddp|dd\\+|e[ ._-]?ac[ ._-]?3|dolby[ ._-]?digital[ ._-]?plus)(?![a-z])")
    /**
     * The lookahead rejects a following letter or "+", so "DDP" and "DD+" are never also counted
     * as plain Dolby Digital.
     */
    private val DOLBY_DIGITAL_PATTERN = Regex("(?i)(?<![a-z0-9])(?:dd|ac[ ._-]?3|dolby[ ._-]?digital)(?![a-z+])")
    /**
     * Accepts "n.1" not preceded by a digit, or a codec name followed by "n 1". The trailing
     * lookahead rejects size or bitrate units, so "5.1 GB" is not counted as 5.1 audio.
     */
    private fun buildChannelPattern(n: Int) =
        Regex("""(?i)(?:(?<![0-9])$n\.1|(?:aac|ddp|dd\+?|e[ ._-]?ac[ ._-]?3|ac[ ._-]?3|dts(?:[ ._-]?hd(?:[ ._-]?ma)?)?|true[ ._-]?hd|atmos|opus|flac|mp3|l?pcm)[ ._-]?$n 1)(?![0-9])(?!\s*(?:[kmgt](?:i?b|bps)?|gigas?|megas?|bps)(?![a-z]))""")
    private val CHANNELS_7_1_PATTERN = buildChannelPattern(7)
    private val CHANNELS_6_1_PATTERN = buildChannelPattern(6)
    private val CHANNELS_5_1_PATTERN = buildChannelPattern(5)
    /**
     * Accepts a codec name followed by "2.0" or "2 0", or the standalone word stereo, estereo or
     * estéreo, using Unicode letter classes for the word boundaries.
     */
    private val STEREO_PATTERN = Regex("""(?iu)(?:aac|ddp|dd\+?|e[ ._-]?ac[ ._-]?3|ac[ ._-]?3|dts(?:[ ._-]?hd(?:[ ._-]?ma)?)?|true[ ._-]?hd|atmos|opus|flac|mp3|l?pcm)[ ._-]?2[ .]0(?![0-9])|(?<![\p{L}0-9])(?:stereo|est[eé]reo)(?![\p{L}])""")
    private val IMAX_PATTERN = Regex("(?i)(?<![a-z0-9])imax(?![a-z])")
    /**
     * Matches "Remux" with or without a "BD" or "UHD" prefix.
     */
    private val REMUX_PATTERN = Regex("(?i)(?<![a-z0-9])(?:bd|uhd)?[ ._-]?remux(?![a-z])")
    private val BLURAY_PATTERN = Regex("(?i)(?<![a-z0-9])(?:blu[ ._-]?ray|bd[ ._-]?rip|br[ ._-]?rip|bd(?:25|50|66|100))(?![a-z])")
    private val WEB_DL_PATTERN = Regex("(?i)(?<![a-z0-9])web[ ._-]?dl(?![a-z])")
    private val WEB_RIP_PATTERN = Regex("(?i)(?<![a-z0-9])web[ ._-]?rip(?![a-z])")
    private val HDTV_PATTERN = Regex("(?i)(?<![a-z0-9])hdtv(?![a-z])")

    /**
     * Groups MIME variants into families for the single-track count, so E-AC-3 and E-AC-3 JOC
     * tracks count together. AC-3 and AC-4 return null and never take part in the count.
     */
    private fun mimeToCodec(mime: String?): String? = when ((mime ?: "").lowercase()) {
        MimeTypes.AUDIO_E_AC3, MimeTypes.AUDIO_E_AC3_JOC -> "eac3"
        MimeTypes.AUDIO_TRUEHD -> "truehd"
        MimeTypes.AUDIO_DTS, MimeTypes.AUDIO_DTS_HD, MimeTypes.AUDIO_DTS_EXPRESS, MimeTypes.AUDIO_DTS_X -> "dts"
        else -> null
    }

    /** True when a decoder named [decoderName] is listed for [MimeTypes.VIDEO_DOLBY_VISION]. */
    @OptIn(UnstableApi::class)
    internal fun supportsDolbyVision(decoderName: String): Boolean = try {
        // Queries non-secure, non-tunneling Dolby Vision decoders and matches the name exactly.
        MediaCodecUtil.getDecoderInfos(MimeTypes.VIDEO_DOLBY_VISION, false, false)
            .any { it.name == decoderName }
    } catch (_: Throwable) {
        // Any failure while querying the codec list is reported as no support.
        false
    }
}
