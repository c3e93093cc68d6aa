/*
 * Collapses a list of playable streams, each possibly carrying fallback routes, into groups that
 * stand for the same item. dedupeWithKeys first flattens every primary and its fallbacks into
 * standalone routes and drops exact repeats by a text key. mergeStreams then filters those routes
 * through ExcludedSizeFilter, builds a descriptor per route from normalized URL, torrent,
 * video-hash and content-fingerprint aliases, and clusters routes whose descriptors match,
 * returning each cluster as one stream whose lead route carries the rest as fallbackRoutes with
 * subtitles and player strategies pooled. isSameStream and isDuplicateOf offer a pairwise check
 * that always requires equal buildStreamKey values.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.Subtitle
import playback.LanguageConfidence
import app.playback2.LanguageResolver
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Locale

object StreamDeduplicator {

    /**
     * Returns the clustered streams ordered by each cluster's earliest surviving route; every
     * returned stream has its fallbackRoutes replaced, either by null or by the other members of
     * its cluster.
     */
    fun mergeStreams(streams: List<Stream2>): List<Stream2> {
        // With at most one stream and no fallbacks there is nothing to flatten or cluster, so only
        // the size filter runs and the stream object is returned unchanged; an empty list returns
        // empty.
        if (streams.size < 2 && streams.none { !it.fallbackRoutes.isNullOrEmpty() }) {
            return streams.filterNot { ExcludedSizeFilter.isWithinSizeLimit(it) }
        }
        val routeResult = dedupeWithKeys(streams)
        // Routes and keys are paired before filtering so each surviving route keeps its own dedupe
        // key; any route for which ExcludedSizeFilter.isWithinSizeLimit returns true is dropped.
        val compatibleRoutes = routeResult.routes.zip(routeResult.keys)
            .filterNot { (stream) -> ExcludedSizeFilter.isWithinSizeLimit(stream) }
            .map { it.first to it.second }
        val routes = compatibleRoutes.map { it.first }
        val keys = compatibleRoutes.map { it.second }
        // Fewer than two routes cannot form a group; a lone route here already has fallbackRoutes
        // set to null by dedupeWithKeys.
        if (routes.size < 2) return routes
        val descriptors = routes.map(::buildDescriptor)
        val clusters = mutableListOf<MutableList<Int>>()
        // Indexes are visited in key order, so which cluster a route joins is decided by key order
        // rather than input position, while clusters still store input indexes for the ordering
        // step below.
        routes.indices.sortedBy { keys[it] }.forEach { index ->
            val descriptor = descriptors[index]
            // A route joins the first cluster it shares an identity with and is compatible with as a whole
            val cluster = clusters.firstOrNull { existing ->
                existing.any { descriptors[it].isSameItemAs(descriptor) } &&
                    existing.all { descriptors[it].isCompatibleWith(descriptor) }
            }
            // No cluster accepted the route, so it starts its own.
            if (cluster == null) {
                clusters.add(mutableListOf(index))
            } else {
                cluster.add(index)
            }
        }
        // Sorting members and then clusters by their lowest index returns groups in input order
        // and makes the earliest input route the lead of each group.
        clusters.forEach { it.sort() }
        clusters.sortBy { it.first() }
        return clusters
            .map { indexes ->
                val group = indexes.map { routes[it] }
                // A singleton is returned with fallbackRoutes cleared.
                val selected = if (group.size == 1) {
                    group.single().copy(fallbackRoutes = null)
                } else {
                    // Subtitles of all members are pooled, keeping the first occurrence of each
                    // lang|id|url key, so every member advertises the same subtitle list.
                    val subtitleKeys = group.asSequence()
                        .flatMap { it.subtitles }
                        .distinctBy(::subtitleKey)
                        .toList()
                    // Player strategies are trimmed, blanks dropped and exact duplicates removed,
                    // preserving first-seen order.
                    val subtitleStrategies = group.asSequence()
                        .flatMap { it.playerStrategies }
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .distinct()
                        .toList()
                    val merged = group.map {
                        it.copy(
                            subtitles = subtitleKeys,
                            playerStrategies = subtitleStrategies,
                            fallbackRoutes = null
                        )
                    }
                    // The lead carries the remaining members, themselves without fallbacks, so
                    // nesting is one level deep; for a cluster of indexes [0, 3, 5], route 0 leads
                    // and routes 3 and 5 follow in that order.
                    merged.first().copy(
                        fallbackRoutes = merged.drop(1)
                    )
                }
                selected
            }
    }

    /**
     * Expands logical into its primary and fallback routes and reports whether any of them passes
     * isSameStream against candidate; fallbacks of candidate are not consulted.
     */
    fun isDuplicateOf(
        logical: Stream2,
        candidate: Stream2
    ): Boolean {
        return getEquivalentStreams(logical).any { isSameStream(it, candidate) }
    }

    /**
     * Flattens each primary and its fallbacks into routes with fallbackRoutes set to null, keeping
     * the first route for each text key and returning routes and keys as parallel lists in
     * encounter order.
     */
    fun dedupeWithKeys(streams: List<Stream2>): RoutesAndKeys {
        // Upper bound on the route count, used to presize both lists: two primaries with three and
        // zero fallbacks give 5.
        val fallbackRoutes =
            streams.sumOf { stream -> (stream.fallbackRoutes ?: emptyList()).size + 1 }
        val uniqueStreams = ArrayList<Stream2>(fallbackRoutes)
        val uniqueStreamKeys = ArrayList<String>(fallbackRoutes)
        val seen = HashSet<String>()
        streams.forEach { primary ->
            val allRoutes = sequenceOf(primary) + (primary.fallbackRoutes ?: emptyList()).asSequence()
            allRoutes.forEach { rawRoute ->
                val route = rawRoute.copy(fallbackRoutes = null)
                // Unlike getRawSource, the full URL is kept here, including anything after a '|'.
                val rawUrl = (route.resolvedPlayback?.url ?: route.url ?: "").trim()
                val headers = route.resolvedPlayback?.headers
                    ?: route.behaviorHints?.proxyHeaders?.request
                    ?: emptyMap()
                // Headers are sorted by name so one header map always yields one string, e.g.
                // {b=2, a=1} becomes a=1&b=2.
                val headerKey = headers.entries
                    .sortedBy { it.key }
                    .joinToString("&") { (key, value) -> "$key=$value" }
                // Identity falls through URL plus headers, then torrent hash with file index (-1
                // when absent), then video hash, then filename and title joined by '|'; the first
                // non-null wins.
                val sourceKey = rawUrl.ifBlank { null }?.let { "$it|$headerKey" }
                    ?: normalizeInfoHash(route.infoHash)?.let { hash -> "$hash:${route.fileIdx ?: -1}" }
                    ?: normalizeStableId(route.behaviorHints?.videoHash)
                    ?: listOf(
                        normalizeTitle(route.behaviorHints?.filename).orEmpty(),
                        route.title.trim()
                    ).joinToString("|")
                // The stream key and quality tags are added with the unit-separator character
                // between parts, so the same source under different addons or with different
                // quality tags stays distinct.
                val routeKey = buildStreamKey(route) + "\u001f" + sourceKey + "\u001f" +
                    extractQualityTags(route).qualityKey()
                // HashSet.add returns false for a key already seen, so later duplicates are
                // skipped and the earliest route wins.
                if (seen.add(routeKey)) {
                    uniqueStreams.add(route)
                    uniqueStreamKeys.add(routeKey)
                }
            }
        }
        return RoutesAndKeys(uniqueStreams, uniqueStreamKeys)
    }

    /**
     * Query parameter names removed from URL keys; compared after decoding, trimming and
     * lowercasing.
     */
    private val volatileQueryNames =
        setOf(
            "token",
            "access_token",
            "auth_token",
            "jwt",
            "signature",
            "sig",
            "expires",
            "expiry",
            "exp",
            "hdnea",
            "hdnts",
            "policy",
            "key-pair-id",
            "x-playback-session",
            "__cf_chl_tk"
        )

    /**
     * A name that fails percent-decoding is compared as written; names starting with x-amz- or
     * x-goog- also count as volatile.
     */
    private fun isVolatileQueryName(name: String): Boolean {
        val decoded = runCatching { URLDecoder.decode(name, "UTF-8") }.getOrDefault(name)
        val normalized = decoded.trim().lowercase(Locale.US)
        return normalized in volatileQueryNames || normalized.startsWith("x-amz-") || normalized.startsWith("x-goog-")
    }

    /**
     * Season/episode forms such as S01E02 (optionally separated) and 1x02; the first pattern is
     * tried first.
     */
    private val episodePatterns =
        listOf(
            Regex("""(?i)\bS(\d{1,3})[ ._-]*E(\d{1,4})\b"""),
            Regex("""(?i)\b(\d{1,3})x(\d{1,4})\b""")
        )

    /**
     * Filenames too generic to identify content; such titles never yield a content key.
     */
    private val genericFilenames =
        setOf(
            "movie",
            "filme",
            "series",
            "serie",
            "stream",
            "source",
            "fonte",
            "video"
        )

    /**
     * Builds the clustering descriptor: provider key, normalized torrent hash, video hash, file
     * index, season/episode key, quality tags, and a set of prefixed aliases under which two
     * routes can be recognized as the same item.
     */
    private fun buildDescriptor(stream: Stream2): StreamDescriptor {
        val infoHash = normalizeInfoHash(stream.infoHash)
        val title = normalizeTitle(stream.behaviorHints?.filename)
        val videoId = normalizeStableId(stream.behaviorHints?.videoHash)
        val rawSource = getRawSource(stream)
        // sourceHost is a canonical form of the source URL, or null when it is blank, unparsable,
        // has no scheme, or is http(s) without a host.
        val sourceHost = if (rawSource.isBlank()) {
            null
        } else {
            runCatching {
                val uri = URI(rawSource).normalize()
                val scheme = uri.scheme?.lowercase(Locale.US) ?: return@runCatching null
                // Non-web schemes are kept as the trimmed raw string minus its fragment, with no
                // further normalization.
                if (scheme != "http" && scheme != "https") {
                    return@runCatching rawSource.trim().substringBefore('#')
                }
                val host = uri.host?.lowercase(Locale.US) ?: return@runCatching null
                val port = uri.port.takeIf {
                    it >= 0 &&
                        !(scheme == "http" && it == 80) &&
                        !(scheme == "https" && it == 443)
                } ?: -1
                // Drop signed/expiring query parameters so the same resource keeps one key
                val query = uri.rawQuery.orEmpty()
                    .split('&')
                    .filter(String::isNotBlank)
                    .filterNot { pair -> isVolatileQueryName(pair.substringBefore('=', pair)) }
                    .sorted()
                    .joinToString("&")
                    .ifBlank { null }
                buildString {
                    append(scheme)
                    append("://")
                    uri.rawUserInfo?.takeIf(String::isNotBlank)?.let {
                        append(it)
                        append('@')
                    }
                    append(host)
                    if (port >= 0) {
                        append(':')
                        append(port)
                    }
                    append(uri.rawPath.ifBlank { "/" })
                    query?.let {
                        append('?')
                        append(it)
                    }
                }
            }.getOrNull()
        }
        val variant = extractQualityTags(stream)
        // contentKey fingerprints a file across providers; it is null unless the filename is
        // specific (not generic, at least 8 characters) and size, resolution, video codec, audio
        // and audio language can all be determined.
        val contentKey = run {
            if (title == null || title in genericFilenames || title.length < 8) return@run null
            val searchText = buildSearchText(stream)
            val sizeBytes = stream.sizeBytes?.takeIf { it > 0L }
                ?: stream.behaviorHints?.videoSize?.takeIf { it > 0L }
                ?: parseSizeBytes(stream.size)
                ?: return@run null
            // Checks run from highest resolution down, so text mentioning both 2160p and 1080p is
            // classed as 2160.
            val resolution = when {
                resolution2160.containsMatchIn(searchText) -> "2160"
                resolution1440.containsMatchIn(searchText) -> "1440"
                resolution1080.containsMatchIn(searchText) -> "1080"
                resolution720.containsMatchIn(searchText) -> "720"
                else -> resolutionLower.find(searchText)?.value ?: return@run null
            }
            val codec = when {
                codecAv1.containsMatchIn(searchText) -> "av1"
                codecH265.containsMatchIn(searchText) -> "h265"
                codecH264.containsMatchIn(searchText) -> "h264"
                else -> return@run null
            }
            val audio = when {
                audioAtmos.containsMatchIn(searchText) -> "atmos"
                audioTrueHd.containsMatchIn(searchText) -> "truehd"
                else -> audioCodec.find(searchText)?.value ?: return@run null
            }
            val audioLanguage = getAudioLanguageTag(stream) ?: return@run null
            // Unlike extractQualityTags, SDR and an absent tag share one value here, and missing
            // HDR or edition info does not cancel the key.
            val hdrTag = when {
                dolbyVision.containsMatchIn(searchText) -> "dv"
                hdr10Plus.containsMatchIn(searchText) -> "hdr10plus"
                hdr.containsMatchIn(searchText) -> "hdr"
                else -> "sdr-or-unspecified"
            }
            val edition = when {
                editionExtended.containsMatchIn(searchText) -> "extended"
                editionTheatrical.containsMatchIn(searchText) -> "theatrical"
                else -> "standard"
            }
            // Fields are joined with '|' before hashing, so equal keys need equal values in every
            // field.
            val fingerprint = listOf(title, sizeBytes, resolution, codec, hdrTag, audio, audioLanguage, edition)
                .joinToString("|")
            val digest = MessageDigest.getInstance("SHA-256").digest(fingerprint.toByteArray(Charsets.UTF_8))
            // First 16 bytes of the digest as lowercase hex
            val hex = CharArray(32)
            // Each byte is split into high and low nibble, e.g. 0x3a gives '3' then 'a'; masking
            // with 0xff first keeps a negative byte from shifting sign bits into the high nibble.
            for (i in 0 until 16) {
                val b = digest[i].toInt()
                hex[i * 2] = HEX_DIGITS[(b and 0xff) ushr 4]
                hex[i * 2 + 1] = HEX_DIGITS[b and 0xf]
            }
            String(hex)
        }
        // A torrent alias needs both a hash and a file index; each alias carries a kind prefix so
        // values of different kinds cannot collide.
        val aliases = buildSet {
            if (infoHash != null && stream.fileIdx != null) {
                add("torrent:$infoHash:${stream.fileIdx}")
            }
            videoId?.let { add("video:$it") }
            sourceHost?.let { add("url:$it") }
            contentKey?.let { add("file:$it") }
        }
        // Blank provider keys become null.
        val providerKey = stream.providerKey?.trim()?.lowercase(Locale.US)?.ifBlank { null }
        val episodeText = "${stream.behaviorHints?.filename ?: ""} ${stream.title}"
        // Parsed numbers lose leading zeros, so S01E02 and 1x2 both give 1:2.
        val seasonEpisodeKey =
            episodePatterns.firstNotNullOfOrNull { pattern ->
                val match = pattern.find(episodeText) ?: return@firstNotNullOfOrNull null
                val season = match.groupValues[1].toIntOrNull()
                val episode = match.groupValues[2].toIntOrNull()
                if (season != null && episode != null) "$season:$episode" else null
            }
        return StreamDescriptor(
            providerKey,
            infoHash,
            videoId,
            stream.fileIdx,
            seasonEpisodeKey,
            variant,
            aliases
        )
    }

    /**
     * Lowercased concatenation of the descriptive fields; the quality regexes below are lowercase
     * and case-sensitive, so they rely on this lowercasing.
     */
    private fun buildSearchText(stream: Stream2): String = buildString {
        append(stream.title)
        append(' ')
        append(stream.name)
        append(' ')
        append(stream.description ?: "")
        append(' ')
        append(stream.attribution?.displayName ?: "")
        append(' ')
        append(stream.attribution?.providerName ?: "")
        append(' ')
        append(stream.behaviorHints?.filename ?: "")
    }.lowercase(Locale.US)

    private val whitespace = Regex("\\s+")
    /**
     * Applied to the raw size string, hence case-insensitive; accepts a comma or dot as decimal
     * mark.
     */
    private val sizePattern = Regex("""(?i)(\d+(?:[.,]\d+)?)\s*(TB|GB|MB|KB|TIB|GIB|MIB|KIB)""")
    private val resolution2160 = Regex("""\b(2160p|4k|uhd)\b""")
    private val resolution1440 = Regex("""\b1440p\b""")
    private val resolution1080 = Regex("""\b(1080[pi]|fhd|full[ ._-]?hd)\b""")
    private val resolution720 = Regex("""\b720p\b""")
    private val resolutionLower = Regex("""\b(576p|480p|360p|240p|sd)\b""")
    private val codecAv1 = Regex("""\bav1\b""")
    private val codecH265 = Regex("""\b(hevc|x265|h[ ._-]?265)\b""")
    private val codecH264 = Regex("""\b(avc|x264|h[ ._-]?264)\b""")
    private val audioAtmos = Regex("""\batmos\b""")
    private val audioTrueHd = Regex("""\btruehd\b""")
    private val audioCodec = Regex("""\b(dts(?:[ ._-]?hd)?|ddp|eac3|ac3|aac)\b""")
    private val dolbyVision = Regex("""\b(dv|dovi|dolby[ ._-]?vision)\b""")
    /**
     * No trailing boundary after '+', since a boundary cannot occur between '+' and a following
     * space or the end of text.
     */
    private val hdr10Plus = Regex("""\bhdr10\+""")
    private val hdr = Regex("""\bhdr(?:10)?\b""")
    private val sdr = Regex("""\bsdr\b""")
    private val editionExtended =
        Regex("""\b(extended|estendido|director'?s[ ._-]?cut|directors[ ._-]?cut)\b""")
    private val editionTheatrical = Regex("""\b(theatrical|cinema)\b""")
    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    /**
     * Same classification as the content fingerprint, but each field may be null, SDR is
     * recognized on its own, and size falls back through sizeBytes, videoSize and the parsed size
     * text.
     */
    private fun extractQualityTags(stream: Stream2): MediaVariant {
        val text = buildSearchText(stream)
        val resolution = when {
            resolution2160.containsMatchIn(text) -> "2160"
            resolution1440.containsMatchIn(text) -> "1440"
            resolution1080.containsMatchIn(text) -> "1080"
            resolution720.containsMatchIn(text) -> "720"
            else -> resolutionLower.find(text)?.value
        }
        val codec = when {
            codecAv1.containsMatchIn(text) -> "av1"
            codecH265.containsMatchIn(text) -> "h265"
            codecH264.containsMatchIn(text) -> "h264"
            else -> null
        }
        val audio = when {
            audioAtmos.containsMatchIn(text) -> "atmos"
            audioTrueHd.containsMatchIn(text) -> "truehd"
            else -> audioCodec.find(text)?.value
        }
        val hdrTag = when {
            dolbyVision.containsMatchIn(text) -> "dv"
            hdr10Plus.containsMatchIn(text) -> "hdr10plus"
            hdr.containsMatchIn(text) -> "hdr"
            sdr.containsMatchIn(text) -> "sdr"
            else -> null
        }
        val edition = when {
            editionExtended.containsMatchIn(text) -> "extended"
            editionTheatrical.containsMatchIn(text) -> "theatrical"
            else -> null
        }
        val resolvedSizeBytes =
            stream.sizeBytes?.takeIf { it > 0L }
                ?: stream.behaviorHints?.videoSize?.takeIf { it > 0L }
                ?: parseSizeBytes(stream.size)
        return MediaVariant(
            resolution = resolution,
            codec = codec,
            dynamicRange = hdrTag,
            audio = audio,
            language = getAudioLanguageTag(stream),
            edition = edition,
            sizeBytes = resolvedSizeBytes
        )
    }

    /**
     * Trims, lowercases and collapses whitespace runs to single spaces; blank input gives null.
     */
    private fun normalizeTitle(value: String?): String? {
        if (value == null) return null
        return value.trim().lowercase(Locale.US).replace(whitespace, " ").takeIf { it.isNotBlank() }
    }

    /**
     * Accepts only values of at least 8 letters or digits after trimming, lowercasing and removing
     * a leading 0x; anything else gives null.
     */
    private fun normalizeInfoHash(value: String?): String? {
        if (value == null) return null
        val normalized = value.trim().lowercase(Locale.US).removePrefix("0x")
        return normalized.takeIf { it.length >= 8 && it.all(Char::isLetterOrDigit) }
    }

    /**
     * Requires at least 8 characters and no control characters after trimming and lowercasing.
     */
    private fun normalizeStableId(value: String?): String? {
        if (value == null) return null
        val normalized = value.trim().lowercase(Locale.US)
        return normalized.takeIf { it.length >= 8 && normalized.none(Char::isIsoControl) }
    }

    /**
     * Uses the first size-like match and binary multipliers for both KB and KiB spellings: '1,5
     * GB' is 1.5 × 1073741824 = 1610612736 bytes; a result that truncates to zero or less gives
     * null.
     */
    private fun parseSizeBytes(raw: String): Long? {
        val match = sizePattern.find(raw) ?: return null
        val value = match.groupValues[1].replace(',', '.').toDoubleOrNull() ?: return null
        val factor = when (match.groupValues[2].uppercase(Locale.US)) {
            "KB", "KIB" -> 1024.0
            "MB", "MIB" -> 1024.0 * 1024.0
            "GB", "GIB" -> 1024.0 * 1024.0 * 1024.0
            "TB", "TIB" -> 1024.0 * 1024.0 * 1024.0 * 1024.0
            else -> return null
        }
        return (value * factor).toLong().takeIf { it > 0L }
    }

    /**
     * A single stream's routes after flattening and deduplication, primary first, each with
     * fallbackRoutes null.
     */
    fun getEquivalentStreams(stream: Stream2): List<Stream2> = dedupeWithKeys(listOf(stream)).routes

    /**
     * Language and id compare case-insensitively, the URL only after trimming.
     */
    private fun subtitleKey(subtitle: Subtitle): String =
        listOf(
            subtitle.lang.trim().lowercase(Locale.US),
            subtitle.id.trim().lowercase(Locale.US),
            subtitle.url.trim()
        ).joinToString("|")

    /**
     * Lowercased addonId, or the source name before ' - ' when the addon id is blank; for
     * iptv_xtream_vod both are combined, so sources under that addon stay apart. A source of 'Name
     * - 1080p' contributes 'name'.
     */
    fun buildStreamKey(stream: Stream2): String {
        val addonName = stream.addonId.trim().lowercase(Locale.US)
        val streamName = stream.source.substringBefore(" - ").trim().lowercase(Locale.US)
        return when (addonName) {
            "iptv_xtream_vod" -> "$addonName:$streamName"
            else -> addonName.ifBlank { streamName }
        }
    }

    /**
     * Resolved URL if present, else url, cut at the first '|' and trimmed; empty when neither
     * exists.
     */
    private fun getRawSource(stream: Stream2): String {
        return (stream.resolvedPlayback?.url ?: stream.url ?: "")
            .substringBefore('|')
            .trim()
    }

    /**
     * True when both streams share a buildStreamKey and also one of: equal non-blank identity
     * stable keys, equal non-blank raw sources, or equal normalized info hashes with equal
     * non-null file indexes.
     */
    fun isSameStream(left: Stream2, right: Stream2): Boolean {
        val hints = left.identity?.stableKey?.trim().orEmpty()
        val otherHints = right.identity?.stableKey?.trim().orEmpty()
        if (hints.isNotBlank() &&
            otherHints.isNotBlank() &&
            hints == otherHints &&
            buildStreamKey(left) == buildStreamKey(right)
        ) {
            return true
        }

        val key = getRawSource(left)
        val otherKey = getRawSource(right)
        if (key.isNotBlank() && key == otherKey && buildStreamKey(left) == buildStreamKey(right)) {
            return true
        }

        val hash = normalizeInfoHash(left.infoHash)
        val otherHash = normalizeInfoHash(right.infoHash)
        return hash != null &&
            hash == otherHash &&
            left.fileIdx != null &&
            left.fileIdx == right.fileIdx &&
            buildStreamKey(left) == buildStreamKey(right)
    }

    /**
     * Classifies audio language from LanguageResolver evidence with pt-br as preferred dub; the
     * branches below are checked in order.
     */
    fun getAudioLanguageTag(stream: Stream2): String? {
        val evidence = LanguageResolver.resolveWithOptionalHint(
            stream = stream,
            preferredDubLanguage = "pt-br"
        )
        val hasVerifiedEvidence =
            evidence.confidence == LanguageConfidence.EXPLICIT || evidence.confidence == LanguageConfidence.VERIFIED
        val hasPortugueseSignal = evidence.languages.any { it.startsWith("pt") }
        return when {
            evidence.isMulti && hasVerifiedEvidence -> "multi"
            // Subbed-only is reported even without verified confidence, but only when no language
            // starts with pt.
            evidence.isSubbedOnly && !hasPortugueseSignal -> "subbed"
            hasVerifiedEvidence && hasPortugueseSignal -> "ptbr-dub"
            // Otherwise the first verified language is used as is; unverified evidence gives null,
            // which also blocks the content key in buildDescriptor.
            hasVerifiedEvidence && evidence.languages.isNotEmpty() -> evidence.languages.first()
            else -> null
        }
    }

}
