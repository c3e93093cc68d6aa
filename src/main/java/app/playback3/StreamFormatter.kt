/*
 * Turns Stream records into SourcePresentation display models for a source picker, and decides
 * whether a stream counts as the current selection. formatStream builds one search text from the
 * stream's quality, name, title, size and description, and matches it against StreamLabelRegex
 * patterns in fixed priority orders to pick quality, release, codec, audio, transport and
 * availability labels. Those labels are merged into a deduplicated chip list, alongside numeric
 * scores and sort flags. resolveQuality and qualityRank turn the text into a quality label and its
 * rank, and parseSizeToBytes converts parsed size text to bytes using 1024-based units.
 */
package app.playback3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.playback2.LanguageResolver
import app.playback2.parseTextTags
import com.zenvaria.tv.data.model.SourceUtils
import com.zenvaria.tv.data.model.Stream
import com.zenvaria.tv.data.repository.StreamDeduplicator
import theme.ColorPalette

/**
 * These shared tier colours are used by formatStream: standard for 480p and 576p, Full HD for both
 * "1080p" and "Full HD", and Ultra HD for both 4K and 8K.
 */
val QualityColorStandard = Color(0xFF10B981)
val QualityColorFullHd = Color(0xFF3B82F6)
val QualityColorUltraHd = Color(0xFFF59E0B)

/**
 * Passes every argument positionally to SourcePickerScreen, in the same order as its own parameter
 * list, so adding or reordering a parameter here must be matched in that call.
 */
@Composable
fun StreamListContent(
    enabled: Boolean,
    streams: List<Stream>,
    selectedStream: Stream?,
    loading: Boolean,
    loaderTitle: String?,
    loaderSubtitle: String?,
    isPreparingPlayback: Boolean,
    availableSourceFilters: List<String>,
    selectedSourceFilterIndex: Int,
    activeSmartFilterIndex: Int,
    filterSections: List<StreamFilterSection>,
    selectedFilterKey: String?,
    expandedFilterKey: String?,
    focusedFilterKey: String?,
    hasReleaseNotice: Boolean = false,
    onFilterMenuClosed: () -> Unit,
    onStreamSelected: (Stream) -> Unit,
    onSourceFilterSelected: (Int) -> Unit,
    onOpenReleaseNotice: () -> Unit,
    filterGroupFocus: Int,
    streamQuery: String,
    onStreamQueryChange: (String) -> Unit,
    releaseNotice: SourceReleaseNotice? = null,
    streamFocusEnabled: Boolean = true,
    onDismissReleaseNotice: (() -> Unit)? = null
) {
    // ifEmpty returns the list itself when it has items and emptyList() otherwise, and remember
    // recomputes this only when the streams argument changes.
    val safeStreams = remember(streams) { streams.ifEmpty { emptyList() } }
    SourcePickerScreen(enabled, safeStreams, selectedStream, loading, loaderTitle, loaderSubtitle, isPreparingPlayback, availableSourceFilters, selectedSourceFilterIndex, activeSmartFilterIndex, filterSections, selectedFilterKey, expandedFilterKey, focusedFilterKey, hasReleaseNotice, onFilterMenuClosed, onStreamSelected, onSourceFilterSelected, onOpenReleaseNotice, filterGroupFocus, streamQuery, onStreamQueryChange, releaseNotice, streamFocusEnabled, onDismissReleaseNotice)
}

/**
 * Checks run from strictest to loosest. For example, two streams with the same non-blank addonId
 * and the same name but different URLs match, while the same name under different addons and URLs
 * does not.
 */
fun isSameSelection(candidate: Stream, selected: Stream?): Boolean {
    if (selected == null) return false
    if (candidate == selected) return true
    if (StreamDeduplicator.areEquivalent(candidate, selected)) return true
    // Otherwise the URL must match, or the addon must match together with the name, title or identifier.
    val sameAddon = candidate.addonId.isNotBlank() && candidate.addonId == selected.addonId
    val sameName = candidate.name.isNotBlank() && candidate.name == selected.name
    // A blank or missing candidate title is always false, even when the selected title is blank as
    // well.
    val sameTitle = candidate.parsed?.title?.takeIf { it.isNotBlank() }?.let { it == selected.parsed?.title } ?: false
    // The identifier is compared only when both titles and both names are blank, so it never
    // outweighs a differing name or title.
    val sameIdentifier = candidate.parsed?.title.isNullOrBlank() &&
        selected.parsed?.title.isNullOrBlank() &&
        candidate.name.isBlank() &&
        selected.name.isBlank() &&
        (candidate.parsed?.identifier?.takeIf { it.isNotBlank() }?.let { it == selected.parsed?.identifier } ?: false)
    // A null or blank candidate URL never matches, so streams without URLs can only match through
    // the addon branch.
    val sameUrl = candidate.url?.takeIf { it.isNotBlank() }?.let { it == selected.url } ?: false
    return sameUrl || (sameAddon && (sameName || sameTitle || sameIdentifier))
}

fun formatStream(stream: Stream): SourcePresentation {
    val rawName = stream.parsed?.title?.takeIf { it.isNotBlank() } ?: stream.name
    // Titles of at most 92 characters are kept as they are, and an empty one becomes "Fonte
    // desconhecida". A longer title is cleaned, and the cleaned text is used only if it is 8 to 70
    // characters long. For example, a 120-character filename cleaned to 60 characters is used, but
    // one cleaned to 80 falls back to the first 92 original characters with trailing dots, spaces,
    // dashes and underscores removed.
    val displayName = rawName
        .replace('\n', ' ')
        .replace('\r', ' ')
        .replace(StreamLabelRegex.DoubleSpaceRegex, " ")
        .trim()
        .let { title ->
            if (title.length <= 92) title.ifEmpty { "Fonte desconhecida" }
            else title
                .replace(StreamLabelRegex.FileExtensionRegex, "")
                .replace(StreamLabelRegex.TitleNoiseRegex, "")
                .replace('.', ' ')
                .replace('_', ' ')
                .replace(StreamLabelRegex.DoubleSpaceRegex, " ")
                .trim()
                .takeIf { it.length in 8..70 }
                ?: title.take(92).trimEnd('.', ' ', '-', '_')
        }
    // The provider is the leading segment of the addon name before " - ".
    val provider = stream.addonName
        .substringBefore(" - ")
        .trim()
    // This text includes the size so that size-based and extension patterns can see it. The
    // size-free variant below serves the matches that a size number could disturb.
    val searchText = buildSearchText(stream, includeSize = true)
    // The same detector drives the CAM quality tier and the CAM release label, so the two labels
    // never disagree about the same source.
    val isLikelyCam = LanguageResolver.isLocalAudio(stream)
    val quality = resolveQuality(stream, searchText, isLikelyCam)
    val searchTextWithoutSize = buildSearchText(stream, includeSize = false)
    // The traits parsed here become qualityBadges in the result, with the resolved quality given
    // as their fallback.
    val textTraits = parseTextTags(
        text = searchTextWithoutSize,
        fallbackQuality = quality,
        isLikelyCam = isLikelyCam
    )
    val qualityScore = qualityRank(quality)

    // Labels not listed here, such as "SD", fall to the secondary text colour.
    val qualityColor = when (quality) {
        "Não informada" -> Color(0xFF9CA3AF)
        "4K" -> QualityColorUltraHd
        "8K" -> QualityColorUltraHd
        "HD" -> Color(0xFF06B6D4)
        "CAM" -> Color(0xFFEF4444)
        "240p" -> ColorPalette.textSecondary
        "360p" -> ColorPalette.textSecondary
        "480p" -> QualityColorStandard
        "576p" -> QualityColorStandard
        "720p" -> Color(0xFF06B6D4)
        "1080p" -> QualityColorFullHd
        "1440p" -> Color(0xFFFBBF24)
        "Full HD" -> QualityColorFullHd
        else -> ColorPalette.textSecondary
    }
    // The first matching pattern wins. CAM is chosen only when no release pattern matches, and it
    // then scores 0, the same as having no label.
    val releaseLabel = when {
        StreamLabelRegex.remux.containsMatchIn(searchText) -> "REMUX"
        StreamLabelRegex.bluray.containsMatchIn(searchText) -> "BluRay"
        StreamLabelRegex.webdl.containsMatchIn(searchText) -> "WEB-DL"
        StreamLabelRegex.webrip.containsMatchIn(searchText) -> "WEBRip"
        StreamLabelRegex.hdtv.containsMatchIn(searchText) -> "HDTV"
        isLikelyCam -> "CAM"
        else -> null
    }
    val releaseScore = when (releaseLabel) {
        "REMUX" -> 5
        "BluRay" -> 4
        "WEB-DL" -> 3
        "WEBRip" -> 2
        "HDTV" -> 1
        else -> 0
    }
    // Codec priority is AV1, then HEVC, then H.264. Only the first match is reported even if
    // several appear.
    val codecLabel = when {
        StreamLabelRegex.av1.containsMatchIn(searchText) -> "AV1"
        StreamLabelRegex.hevc.containsMatchIn(searchText) -> "HEVC"
        StreamLabelRegex.avc.containsMatchIn(searchText) -> "H.264"
        else -> null
    }
    // Channel layouts are matched without the size text so a size like "7.1 GB" is not read as 7.1.
    val audioLabel = when {
        StreamLabelRegex.AtmosRegex.containsMatchIn(searchText) -> "Atmos"
        StreamLabelRegex.TrueHdRegex.containsMatchIn(searchText) -> "TrueHD"
        StreamLabelRegex.Surround71Regex.containsMatchIn(searchTextWithoutSize) -> "7.1"
        StreamLabelRegex.Surround51Regex.containsMatchIn(searchTextWithoutSize) -> "5.1"
        // The first format match is returned upper-cased.
        StreamLabelRegex.AudioFormatRegex.containsMatchIn(searchText) ->
            StreamLabelRegex.AudioFormatRegex.find(searchText)?.value?.uppercase()
        else -> null
    }
    val sourceLabel = provider.lowercase()
    // A provider containing "torrent" or any of the listed debrid names counts as a torrent
    // source, as does a magnet link anywhere in the search text.
    val isTorrentSource = sourceLabel.contains("torrentio") ||
        sourceLabel.contains("torrent") ||
        sourceLabel.contains("debrid") ||
        sourceLabel.contains("realdebrid") ||
        sourceLabel.contains("premiumize") ||
        sourceLabel.contains("alldebrid") ||
        searchText.contains("magnet:", ignoreCase = true)
    // True only for a non-blank URL starting with "http" in any case, which includes https. It
    // also drives sortDirect.
    val isHttpUrl = stream.url?.takeIf { it.isNotBlank() }?.startsWith("http", ignoreCase = true) == true
    val isIptvVod = stream.addonId == "iptv_xtream_vod" || sourceLabel.contains("iptv vod")
    // Cached wins over torrent, and "VOD" is shown only for an IPTV VOD source that also has an
    // http URL.
    val transportLabel = when {
        stream.parsed?.cached == true -> "Em cache"
        !stream.infoHash.isNullOrBlank() || stream.equivalentStreams.isNotEmpty() || isTorrentSource -> "Torrent"
        isIptvVod && isHttpUrl -> "VOD"
        else -> null
    }
    val status = if (stream.parsed?.cached == true) "Melhor opção" else null
    // This counts the raw equivalentStreams list. The availability label below instead counts
    // distinct non-blank keys, so the two numbers can differ.
    val multiSourceLabel = when {
        stream.equivalentStreams.size > 1 -> "${stream.equivalentStreams.size} fontes"
        stream.equivalentStreams.size == 1 -> "1 fonte"
        else -> null
    }
    val audio = stream.audioLanguageInfo()
    // The query string is removed and the text after the last dot is kept only if it has 2 to 5
    // letters or digits. For example, "movie.mkv?t=1" gives "MKV". A URL without a dot yields ""
    // and is rejected, which falls through to the regex search.
    val extensionLabel = stream.url
        ?.substringBefore("?")
        ?.substringAfterLast('.', missingDelimiterValue = "")
        ?.takeIf { it.length in 2..5 && it.all(Char::isLetterOrDigit) }
        ?.uppercase()
        ?: StreamLabelRegex.extensionRegex.find(searchText)?.value?.uppercase()
    val languageLabel = audio.summary()
    val attribution = stream.providerAttribution?.let { SourceUtils.sanitizeAttribution(it) }
    val equivalentCandidates = StreamDeduplicator.getEquivalentStreams(stream)
    val equivalentCount = equivalentCandidates
        .map { StreamDeduplicator.buildStreamKey(it) }
        .filter { it.isNotBlank() }
        .distinct()
        .size
    // Only surface an availability chip when there is more than one distinct equivalent source.
    val availabilityLabel = when {
        equivalentCount <= 1 -> null
        equivalentCandidates.any { it.addonId == "iptv_xtream_vod" } -> "Disponível por $equivalentCount provedores"
        else -> "Disponível por $equivalentCount complementos"
    }
    // These flags use full names ("Dolby Vision" and the matched HDR text upper-cased), while the
    // chips below use the short forms "HDR" and "DV".
    val videoFlags = buildList {
        if (StreamLabelRegex.dolbyVision.containsMatchIn(searchText)) add("Dolby Vision")
        StreamLabelRegex.hdr.find(searchText)?.value?.uppercase()?.let { add(it) }
        if (StreamLabelRegex.imax.containsMatchIn(searchText)) add("IMAX")
    }
    // Attribution fields are cut to the same lengths as in the chips (48, 48 and 32 characters).
    // Null values are dropped and repeated strings removed.
    val providerDetails = listOfNotNull(
        availabilityLabel,
        attribution?.operatorName?.take(48),
        attribution?.platformName?.take(48),
        attribution?.countryCode?.take(32)
    ).distinct()

    // The provider is always the first chip, and the raw size text is the last. distinct() removes
    // repeats, for example when the operator name equals the provider.
    val chips = buildList {
        add(provider)
        availabilityLabel?.let { add(it) }
        attribution?.operatorName?.let { add(it.take(48)) }
        attribution?.platformName?.let { add(it.take(48)) }
        attribution?.countryCode?.let { add(it.take(32)) }
        transportLabel?.let { add(it) }
        multiSourceLabel?.let { add(it) }
        releaseLabel?.let { add(it) }
        codecLabel?.let { add(it) }
        if (StreamLabelRegex.hdr.containsMatchIn(searchText)) add("HDR")
        if (StreamLabelRegex.dolbyVision.containsMatchIn(searchText)) add("DV")
        if (StreamLabelRegex.imax.containsMatchIn(searchText)) add("IMAX")
        audioLabel?.let { add(it) }
        extensionLabel?.let { add(it) }
        if (stream.size.isNotBlank()) add(stream.size)
    }.distinct()
    // Prefer the reported byte count; otherwise parse the size text ("1.5 GB", "700 MiB" or plain bytes).
    val sizeBytes = stream.videoSize?.takeIf { it > 0L } ?: run {
        var res = 0L
        if (stream.size.isNotBlank()) {
            val upper = stream.size.uppercase()
                .replace(",", ".")
                .replace(StreamLabelRegex.DoubleSpaceRegex, " ")
                .trim()

            val m1 = StreamLabelRegex.SizeRegex.find(upper)
            val num1 = m1?.groupValues?.get(1)?.toDoubleOrNull()
            if (m1 != null && num1 != null) {
                res = parseSizeToBytes(num1, m1.groupValues[2])
            } else {
                val m2 = StreamLabelRegex.BinarySizeRegex.find(upper)
                val num2 = m2?.groupValues?.get(1)?.toDoubleOrNull()
                if (m2 != null && num2 != null) {
                    res = parseSizeToBytes(num2, m2.groupValues[2].replace("IB", "B"))
                } else {
                    val m3 = StreamLabelRegex.ByteCountRegex.find(upper)
                    if (m3 != null) res = m3.groupValues[1].toLongOrNull() ?: 0L
                }
            }
        }
        res
    }
    // Lines are trimmed and dropped when blank, exactly "None", equal to the raw title ignoring
    // case, or a whole-line link. The result is null when nothing remains.
    val descriptionText = stream.description
        ?.takeIf { it.isNotBlank() }
        ?.lines()
        ?.map { it.trim() }
        ?.filter {
            it.isNotBlank() && !it.equals("None") && !it.equals(rawName, ignoreCase = true) && !StreamLabelRegex.WebLinkRegex.matches(it) && !StreamLabelRegex.HttpRegex.matches(it)
        }
        ?.joinToString("\n") { it.replace(StreamLabelRegex.DoubleSpaceRegex, " ") }
        ?.trim()
        ?.takeIf { it.isNotEmpty() }

    return SourcePresentation(
        stream = stream,
        title = displayName,
        rawTitle = rawName,
        addonLabel = provider,
        resolutionLabel = quality,
        resolutionScore = qualityScore,
        releaseLabel = releaseLabel,
        releaseScore = releaseScore,
        codecLabel = codecLabel,
        audioLabel = audioLabel,
        transportLabel = transportLabel,
        multiSourceLabel = multiSourceLabel,
        languageLabel = languageLabel,
        statusLabel = status,
        chips = chips,
        qualityColor = qualityColor,
        sizeBytes = sizeBytes,
        sortCached = stream.parsed?.cached == true,
        sortDirect = isHttpUrl,
        description = descriptionText,
        videoFlags = videoFlags,
        extensionLabel = extensionLabel,
        providerDetails = providerDetails,
        qualityBadges = textTraits.traits
    )
}

/**
 * A null title or description becomes empty text, so repeated spaces can appear. For example, with
 * includeSize false, quality "1080p", name "X" and nothing else gives "1080p X  ".
 */
fun buildSearchText(stream: Stream, includeSize: Boolean): String {
    val sizeText = if (includeSize) " ${stream.size}" else ""
    return "${stream.quality} ${stream.name} ${stream.parsed?.title ?: ""}$sizeText ${stream.description ?: ""}"
}

/**
 * "HD" and "720p" tie at 50, and "Full HD" and "1080p" tie at 60. "Não informada" ranks 2, above
 * CAM and below SD, and any other label gets 1.
 */
fun qualityRank(label: String): Int = when (label) {
    "8K" -> 90
    "4K" -> 80
    "1440p" -> 70
    "Full HD" -> 60
    "HD" -> 50
    "720p" -> 50
    "1080p" -> 60
    "576p" -> 40
    "480p" -> 30
    "360p" -> 20
    "240p" -> 10
    "SD" -> 5
    "CAM" -> 0
    "Não informada" -> 2
    else -> 1
}

fun resolveQuality(stream: Stream, searchText: String, isLikelyCam: Boolean): String {
    val source = buildString {
        append(stream.quality)
        append(' ')
        append(searchText)
    }

    // Match the highest tiers first so 8K is never tagged as 4K or "HD".
    val baseQuality = when {
        StreamLabelRegex.Quality8KRegex.containsMatchIn(source) -> "8K"
        StreamLabelRegex.Quality4KRegex.containsMatchIn(source) -> "4K"
        StreamLabelRegex.Quality1440Regex.containsMatchIn(source) -> "1440p"
        StreamLabelRegex.Quality1080Regex.containsMatchIn(source) || StreamLabelRegex.QualityFullHdRegex.containsMatchIn(source) -> "Full HD"
        // There are two HD patterns at different priorities. The second is reached only when no
        // explicit resolution from 576p down to 240p matched.
        StreamLabelRegex.QualityHdRegex1.containsMatchIn(source) -> "HD"
        StreamLabelRegex.Quality576Regex.containsMatchIn(source) -> "576p"
        StreamLabelRegex.Quality480Regex.containsMatchIn(source) -> "480p"
        StreamLabelRegex.Quality360Regex.containsMatchIn(source) -> "360p"
        StreamLabelRegex.Quality240Regex.containsMatchIn(source) -> "240p"
        StreamLabelRegex.QualityHdRegex2.containsMatchIn(source) -> "HD"
        StreamLabelRegex.QualitySdRegex.containsMatchIn(source) -> "SD"
        else -> "Não informada"
    }

    return when {
        // CAM replaces only an unknown quality, so a CAM stream whose text names a resolution
        // keeps that resolution.
        isLikelyCam && baseQuality == "Não informada" -> "CAM"
        // No resolution in the text: fall back to the resolver's resolution tier.
        baseQuality == "Não informada" -> when (LanguageResolver.analyze(stream, "none", null).resolutionTier) {
            1 -> "SD"
            2 -> "HD"
            3 -> "Full HD"
            4 -> "4K"
            else -> baseQuality
        }
        else -> baseQuality
    }
}

/**
 * Units are binary multiples and the result is truncated toward zero. For example, 700 with "MB"
 * gives 734003200. Any other unit, including "B", returns the value truncated.
 */
fun parseSizeToBytes(value: Double, unit: String): Long {
    return when (unit) {
        "KB" -> (value * 1024.0).toLong()
        "MB" -> (value * 1024.0 * 1024.0).toLong()
        "GB" -> (value * 1024.0 * 1024.0 * 1024.0).toLong()
        "TB" -> (value * 1024.0 * 1024.0 * 1024.0 * 1024.0).toLong()
        else -> value.toLong()
    }
}
