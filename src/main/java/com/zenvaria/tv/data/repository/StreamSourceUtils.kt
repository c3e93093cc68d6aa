/*
 * Merges a playback source with one candidate that describes the same media, and provides the text
 * and URL helpers that decide whether the two match. mergeMatchingSource first checks both streams
 * against the media identity. It then scores the candidate on URL, dedup identity, file key,
 * indexer or title evidence. On a match it builds one Stream2 whose transport and metadata are
 * taken field by field from either side. extractTitle, normalizeUrl, isMeaningfulValue, mergeMaps
 * and firstMeaningful are pure helpers with no shared mutable state.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.HeaderSet
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.PlaybackTransport
import com.zenvaria.tv.data.model.SourceAttribution
import com.zenvaria.tv.data.model.SourceUtils
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.StreamMeta
import io.sentry.config.IconFactory
import streams.CursorUtils
import java.net.URI
import java.util.LinkedHashMap
import java.util.Locale

internal object StreamSourceUtils {
    /**
     * Normalized titles too generic to identify a release; extractTitle returns null for any of
     * them.
     */
    private val genericTitles = setOf(
        "filme", "serie", "movie", "series", "stream",
        "source", "fonte", "video", "online", "assistir",
        "play", "default", "unknown", "desconhecida"
    )

    /**
     * Lowercased placeholder values that isMeaningfulValue treats as absent, so "N/D" or "0 B"
     * lose to any real value in firstMeaningful.
     */
    private val GENERIC_METADATA_VALUES = setOf(
        "n/d", "nd", "unknown", "desconhecido", "desconhecida",
        "auto", "default", "0 b", "0 bytes"
    )

    /**
     * Extract a usable text title from a source for title-matching.
     * Prefers meta.title, falls back to Stream2.title, normalized.
     * Returns null if the result is too generic to be useful as a match key.
     */
    fun extractTitle(stream: Stream2): String? {
        val raw = stream.meta?.title?.trim()?.takeIf { it.isNotEmpty() } ?: stream.title
        val normalized = TitleNormalizer.normalize(raw)
        if (normalized in genericTitles || normalized.isBlank()) return null
        // A title is kept only when it is distinctive: two or more words totalling at least seven
        // characters, or one word of at least six. Example: "alien" (one word, five chars) gives
        // null, "matrix" passes, and "up two" (two words, six chars) gives null.
        val words = normalized.split(' ').filter { it.isNotBlank() }
        return if (words.size >= 2 && normalized.length >= 7) normalized
        else if (words.size == 1 && normalized.length >= 6 && normalized !in genericTitles) normalized
        else null
    }

    fun normalizeUrl(url: String?): String? {
        // Drop anything after a `|` separator; on a parse failure fall back to the trimmed URL.
        val value = url?.substringBefore('|')?.trim() ?: return null
        if (value.isBlank()) return null
        return runCatching {
            val uri = URI(value).normalize()
            val scheme = uri.scheme?.lowercase(Locale.US) ?: return@runCatching value
            val host = uri.host?.lowercase(Locale.US) ?: return@runCatching value
            // Keeps the port only when it differs from the scheme's default, or for any scheme
            // other than http or https; an absent port is -1 and stays -1.
            val port = uri.port.takeIf {
                (scheme == "http" && it != 80) ||
                    (scheme == "https" && it != 443) ||
                    (scheme != "http" && scheme != "https")
            } ?: -1
            // Rebuilding from components with a null fragment strips any #fragment, so URLs that
            // differ only there compare equal.
            URI(
                scheme,
                uri.userInfo,
                host,
                port,
                uri.path,
                uri.query,
                null
            ).toString()
        }.getOrDefault(value)
    }

    fun isMeaningfulValue(value: String?): Boolean {
        // Null, blank and placeholder values all count as not meaningful, ignoring case and
        // surrounding spaces.
        val normalized = value?.trim()?.lowercase(Locale.US).orEmpty()
        return normalized.isNotBlank() && normalized !in GENERIC_METADATA_VALUES
    }

    /**
     * Overlays base on fallback: fallback entries go in first, then each base entry replaces any
     * key equal ignoring case, so base wins. Entries with a blank key or value are skipped and the
     * rest are trimmed. Example: fallback {"user-agent": "A", "Referer": "R"} with base
     * {"User-Agent": "B"} yields {"Referer": "R", "User-Agent": "B"}, and the replaced key moves
     * to the end.
     */
    fun mergeMaps(base: Map<String, String>, fallback: Map<String, String>): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()
        fallback.forEach { (key, value) ->
            if (key.isNotBlank() && value.isNotBlank()) result[key.trim()] = value.trim()
        }
        base.forEach { (key, value) ->
            if (key.isNotBlank() && value.isNotBlank()) {
                // Removing the old spelling first keeps one entry per header name when the two
                // maps differ only in case.
                result.keys
                    .firstOrNull { it.equals(key.trim(), ignoreCase = true) }
                    ?.let(result::remove)
                result[key.trim()] = value.trim()
            }
        }
        return result
    }

    /**
     * Returns the original untouched when it fails the identity check, its normalized form when
     * the candidate is null or does not score, and otherwise the merged stream.
     */
    fun mergeMatchingSource(original: Stream2, other: Stream2?, mediaIdentity: PlaybackMediaIdentity): Stream2 {
        // Never let an unrelated source act as an enrichment fallback.
        if (!IconFactory.matchesIdentity(original, mediaIdentity)) return original
        // Matching and the no-match result both use the normalized form, so callers get a
        // normalized stream even when nothing is merged.
        val normalizedOriginal = CursorUtils.normalizeStream(original)
        val originalMeta = normalizedOriginal.meta
        // Score each candidate; only a single best-scoring candidate is merged.
        val scoredCandidates = listOfNotNull(other).mapNotNull { candidate ->
            if (!IconFactory.matchesIdentity(normalizedOriginal, mediaIdentity) ||
                !IconFactory.matchesIdentity(candidate, mediaIdentity)
            ) return@mapNotNull null
            // Scores fall with the strength of the evidence: 100 for the same canonical URL
            // (transport URL preferred), 90 for the same dedup identity, 80 for the same file key
            // and season, 70 for the same indexer plus description, and 60 for matching
            // description and title plus a shared season, size or release name. The first test
            // that passes fixes the score.
            val normalizedOriginalUrl = normalizeUrl(normalizedOriginal.transport?.url ?: normalizedOriginal.url)
            val normalizedCandidateUrl = normalizeUrl(candidate.transport?.url ?: candidate.url)
            // A null URL on the original never matches, even when the candidate's URL is null too.
            if (normalizedOriginalUrl != null &&
                normalizedOriginalUrl == normalizedCandidateUrl
            ) return@mapNotNull 100 to candidate

            val originalIdentity = StreamDedupKeys.buildStreamIdentity(normalizedOriginal).id
            val candidateIdentity = StreamDedupKeys.buildStreamIdentity(candidate).id
            if (originalIdentity == candidateIdentity) return@mapNotNull 90 to candidate

            val descriptionMatch = normalizedOriginal.description.isNotBlank() &&
                normalizedOriginal.description.equals(candidate.description, ignoreCase = true)
            val matchingKey = normalizedOriginal.key?.trim()?.lowercase(Locale.US)?.takeIf(String::isNotBlank)
            val candidateKey = candidate.key?.trim()?.lowercase(Locale.US)?.takeIf(String::isNotBlank)
            // Seasons agree when both are null or both are equal; one null and one set is a
            // mismatch, so a file key alone never pairs a seasonless stream with a seasoned one.
            val matchingSeason = when {
                normalizedOriginal.season == null && candidate.season == null -> true
                normalizedOriginal.season != null && candidate.season != null -> normalizedOriginal.season == candidate.season
                else -> false
            }
            val fileKeyMatch = matchingKey != null && matchingKey == candidateKey && matchingSeason
            if (fileKeyMatch) return@mapNotNull 80 to candidate

            val originalIndexer = originalMeta?.indexer?.trim()
            val candidateIndexer = candidate.meta?.indexer?.trim()
            // A blank or missing indexer on the original never counts as a match.
            val indexerMatch = !originalIndexer.isNullOrBlank() &&
                originalIndexer == candidateIndexer
            if (indexerMatch && descriptionMatch) return@mapNotNull 70 to candidate

            // Both titles must survive extractTitle and be equal; if the original's title is too
            // generic, the title test fails.
            val titleMatch = extractTitle(normalizedOriginal)?.let { a ->
                val b = extractTitle(candidate)
                a == b
            } ?: false
            // Every test below requires both the description and the title to agree.
            if (!descriptionMatch || !titleMatch) return@mapNotNull null

            // With a matching title, merge when season or size agree, otherwise only
            // when the release names are identical.
            val compatibleTechnicalDescriptor =
                (normalizedOriginal.season != null && normalizedOriginal.season == candidate.season) ||
                    (normalizedOriginal.sizeBytes != null && normalizedOriginal.sizeBytes == candidate.sizeBytes)
            if (compatibleTechnicalDescriptor) return@mapNotNull 60 to candidate

            val originalReleaseName = originalMeta?.title?.trim()
            val candidateReleaseName = candidate.meta?.title?.trim()
            // Release names (meta titles) must match ignoring case, and the original's must be
            // non-blank; otherwise the candidate is dropped.
            if (listOfNotNull(
                    originalReleaseName
                        ?.takeIf(String::isNotBlank)
                        ?.equals(candidateReleaseName, ignoreCase = true)
                        ?.takeIf { it }
                ).any()
            ) 60 to candidate else null
        }
        if (scoredCandidates.isEmpty()) return normalizedOriginal
        // Only `other` is ever scored, so the list holds at most one entry and that entry is the
        // single best candidate.
        val bestScore = scoredCandidates.maxOf { it.first }
        scoredCandidates.filter { it.first == bestScore }.singleOrNull()?.second?.let { candidate ->
            val originalRequest = normalizedOriginal.toPlaybackRequest()
            val candidateRequest = candidate.toPlaybackRequest()
            // When the candidate has an explicit transport, it is taken whole, and only a blank
            // URL falls back to the original. Without one, each field uses the candidate's value
            // and fills gaps from the original. Headers and cookies are merged, with the
            // candidate's value winning for each name.
            val candidateHasTransport = candidate.transport != null
            val preferredRequest = PlaybackTransport(
                url = candidateRequest.url.trim().ifBlank { null } ?: originalRequest.url,
                headers = if (candidateHasTransport) candidateRequest.headers
                    else mergeMaps(candidateRequest.headers, originalRequest.headers),
                authorizedCookies = if (candidateHasTransport) candidateRequest.authorizedCookies
                    else mergeMaps(candidateRequest.authorizedCookies, originalRequest.authorizedCookies),
                drm = if (candidateHasTransport) candidateRequest.drm else candidateRequest.drm ?: originalRequest.drm,
                mimeType = if (candidateHasTransport) candidateRequest.mimeType?.trim()?.ifBlank { null }
                    else candidateRequest.mimeType?.trim()?.ifBlank { null } ?: originalRequest.mimeType?.trim()?.ifBlank { null },
                kind = if (candidateHasTransport) candidateRequest.kind else candidateRequest.kind ?: originalRequest.kind,
                expiresAtEpochMs = if (candidateHasTransport) candidateRequest.expiresAtEpochMs
                    else candidateRequest.expiresAtEpochMs ?: originalRequest.expiresAtEpochMs,
                allowSensitiveRedirectHosts = if (candidateHasTransport) candidateRequest.allowSensitiveRedirectHosts
                    else candidateRequest.allowSensitiveRedirectHosts.ifEmpty {
                        originalRequest.allowSensitiveRedirectHosts
                    },
            )
            val originalMetaCompleted = normalizedOriginal.meta
            val candidateMeta = candidate.meta
            val mergedTitle = firstMeaningful(originalMetaCompleted?.title, candidateMeta?.title)
            // Metadata is rebuilt only when either side has some. The original wins indexer,
            // labels, scene name and size; the candidate wins flagged, cached and cookie header.
            // The title takes the first meaningful of the two. The header set mirrors the merged
            // transport headers and is null when they are empty.
            val mergedMeta = if (originalMetaCompleted == null && candidateMeta == null) {
                null
            } else {
                StreamMeta(
                    flagged = candidateMeta?.flagged ?: originalMetaCompleted?.flagged ?: false,
                    cached = candidateMeta?.cached ?: originalMetaCompleted?.cached,
                    indexer = originalMetaCompleted?.indexer?.trim()?.ifBlank { null }
                        ?: candidateMeta?.indexer?.trim()?.ifBlank { null },
                    labels = originalMetaCompleted?.labels ?: candidateMeta?.labels,
                    headerSet = preferredRequest.headers.takeIf { it.isNotEmpty() }?.let { headers ->
                        HeaderSet(
                            headers = headers,
                            cookieHeader = candidateMeta?.headerSet?.cookieHeader
                                ?: originalMetaCompleted?.headerSet?.cookieHeader,
                        )
                    },
                    sceneName = originalMetaCompleted?.sceneName?.trim()?.ifBlank { null }
                        ?: candidateMeta?.sceneName?.trim()?.ifBlank { null },
                    sizeBytes = originalMetaCompleted?.sizeBytes ?: candidateMeta?.sizeBytes,
                    title = mergedTitle,
                )
            }
            // Starting from a copy of the candidate means any field not listed here keeps the
            // candidate's value. Most listed fields prefer the original's non-blank value, while
            // languages, subtitle languages, resolution and extras come from the candidate. The
            // original's timestamp is passed along with the identity.
            IconFactory.withIdentity(candidate.copy(
                title = normalizedOriginal.title.trim().ifBlank { candidate.title },
                subtitle = normalizedOriginal.subtitle?.trim()?.ifBlank { null } ?: candidate.subtitle,
                description = normalizedOriginal.description?.trim()?.ifBlank { null } ?: candidate.description,
                group = firstMeaningful(normalizedOriginal.group, candidate.group) ?: "",
                edition = firstMeaningful(normalizedOriginal.edition, candidate.edition) ?: "",
                // Prefer a positive size from the original, else a positive size from the candidate.
                sizeBytes = normalizedOriginal.sizeBytes?.takeIf { it > 0L }
                    ?: candidate.sizeBytes?.takeIf { it > 0L },
                url = preferredRequest.url,
                key = normalizedOriginal.key?.trim()?.ifBlank { null } ?: candidate.key?.trim()?.ifBlank { null },
                season = normalizedOriginal.season ?: candidate.season,
                meta = mergedMeta,
                languages = candidate.languages.ifEmpty { normalizedOriginal.languages },
                subtitleLanguages = candidate.subtitleLanguages.ifEmpty { normalizedOriginal.subtitleLanguages },
                quality = normalizedOriginal.quality?.trim()?.ifBlank { null } ?: candidate.quality?.trim()?.ifBlank { null },
                resolution = candidate.resolution,
                extras = candidate.extras,
                sourceIdentity = normalizedOriginal.sourceIdentity ?: StreamDedupKeys.buildStreamIdentity(normalizedOriginal),
                transport = preferredRequest,
                attribution = when {
                    // Attribution is sanitized in every branch; when both sides have one, each
                    // field takes the first meaningful value, original first.
                    normalizedOriginal.attribution == null -> candidate.attribution?.let(SourceUtils::sanitizeAttribution)
                    candidate.attribution == null -> SourceUtils.sanitizeAttribution(normalizedOriginal.attribution)
                    else -> SourceUtils.sanitizeAttribution(SourceAttribution(
                        provider = firstMeaningful(normalizedOriginal.attribution.provider, candidate.attribution.provider),
                        indexer = firstMeaningful(normalizedOriginal.attribution.indexer, candidate.attribution.indexer),
                        language = firstMeaningful(normalizedOriginal.attribution.language, candidate.attribution.language),
                        deliveryType = firstMeaningful(normalizedOriginal.attribution.deliveryType, candidate.attribution.deliveryType),
                        trackerLabel = firstMeaningful(normalizedOriginal.attribution.trackerLabel, candidate.attribution.trackerLabel),
                    ))
                },
                flags = normalizedOriginal.flags,
                sizeExact = if ((normalizedOriginal.sizeBytes ?: 0L) > 0L) normalizedOriginal.sizeExact else candidate.sizeExact,
                audioContext = normalizedOriginal.audioContext ?: candidate.audioContext,
            ), mediaIdentity, original.timestamp)
        }?.let { return it }
        // Reached when no single best-scoring candidate produced a merge.
        return normalizedOriginal
    }

    /**
     * Builds a stream's playback request, preferring its explicit transport. Without one, the URL
     * comes from the stream's url, headers come from its meta header set, and every other field is
     * empty or null. The merge above then fills those fields from the other side.
     */
    private fun Stream2.toPlaybackRequest(): PlaybackTransport {
        val explicitTransport = transport
        return PlaybackTransport(
            url = explicitTransport?.url?.trim()?.ifBlank { null } ?: url.orEmpty(),
            headers = explicitTransport?.headers ?: meta?.headerSet?.headers.orEmpty(),
            authorizedCookies = explicitTransport?.authorizedCookies.orEmpty(),
            drm = explicitTransport?.drm,
            mimeType = explicitTransport?.mimeType,
            kind = explicitTransport?.kind,
            expiresAtEpochMs = explicitTransport?.expiresAtEpochMs,
            allowSensitiveRedirectHosts = explicitTransport?.allowSensitiveRedirectHosts.orEmpty(),
        )
    }

    /**
     * Picks the first value unless it is a placeholder and the second is meaningful; blanks count
     * as null. Examples: ("unknown", "1080p") gives "1080p", ("unknown", null) keeps "unknown",
     * and (null, "auto") gives "auto".
     */
    internal fun firstMeaningful(first: String?, second: String?): String? {
        val primary = first?.trim()?.ifBlank { null }
        val secondary = second?.trim()?.ifBlank { null }
        return if (isMeaningfulValue(primary) || !isMeaningfulValue(secondary) && primary != null) primary
        else secondary
    }
}
