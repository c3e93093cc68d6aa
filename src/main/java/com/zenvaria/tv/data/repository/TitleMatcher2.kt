/*
 * Decides whether a candidate title, or a raw byte payload, refers to the requested media
 * identity. The constructor derives a normalized IMDb id, long title anchors, short titles and
 * byte hints, and nothing changes after that. Methods can therefore be called in any order.
 * matches tries the TMDB id, then the IMDb id, then anchor substrings, then short-title prefixes.
 * containsRawJsonHint lets a caller screen raw bytes for any precomputed hint.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import java.text.Normalizer
import java.util.Locale

/**
 * Matches candidates against a requested identity by TMDB id, IMDb id,
 * or primary/alias titles.
 */
internal class TitleMatcher2(identity: PlaybackMediaIdentity) {
    /**
     * Zero or negative ids count as absent, so they never match.
     */
    private val requestedTmdbId = identity.tmdbId?.takeIf { it > 0 }
    /**
     * Keeps only the first "tt" plus 5–12 digits, so " TT0111161 " becomes "tt0111161" and a value
     * without that pattern becomes null.
     */
    private val requestedImdbId = identity.imdbId
        ?.trim()
        ?.lowercase(Locale.US)
        ?.let { IMDB_ID.find(it)?.value }
    /**
     * Each search title contributes its raw and canonical forms. Only lowercase forms of at least
     * 4 characters are kept, longest first, capped at 24 to bound the substring checks.
     */
    private val titleAnchors = identity.searchTitles
        .asSequence()
        .flatMap { title -> listOf(title, TitleNormalizer.canonicalTitle(title)) }
        .map { it.trim().lowercase(Locale.US) }
        .filter { it.length >= MIN_ANCHOR_LENGTH }
        .distinct()
        .sortedByDescending { it.length }
        .take(MAX_ANCHORS)
        .toList()
    /**
     * Canonical titles of 2 or 3 characters are too short for substring matching and are handled
     * by startsWithShortTitle instead.
     */
    private val shortTitles = identity.searchTitles
        .asSequence()
        .map(TitleNormalizer::canonicalTitle)
        .filter { it.length in 2..3 }
        .distinct()
        .toList()
    /**
     * Short titles become hints only with a leading quote and a follower, such as "\"abc " or
     * "\"abc(". This keeps a bare two-letter title from matching arbitrary bytes.
     */
    private val rawJsonHints = (
        titleAnchors +
            listOfNotNull(requestedTmdbId?.toString(), requestedImdbId) +
            shortTitles.flatMap { title -> SHORT_TITLE_FOLLOWERS.map { "\"$title$it" } }
        )
        .filter { it.isNotBlank() }
        .distinct()

    // Lower-cased hint bytes bucketed by their first byte for fast raw scanning.
    private val rawJsonByteHintsByFirst = buildList {
        val seen = HashSet<String>()
        for (source in rawJsonHints + identity.searchTitles.flatMap { title ->
            RAW_TITLE_TOKEN.findAll(title)
                .map { it.value.trim() }
                .filter { it.length >= MIN_ANCHOR_LENGTH }
                .flatMap { token ->
                    val nfc = Normalizer.normalize(token, Normalizer.Form.NFC)
                    val nfd = Normalizer.normalize(token, Normalizer.Form.NFD)
                    listOf(nfc, nfd).asSequence().flatMap { variant ->
                        val lower = variant.lowercase(Locale.US)
                        val upper = variant.uppercase(Locale.US)
                        sequenceOf(
                            lower,
                            upper,
                            escapeUnicode(lower),
                            escapeUnicode(upper)
                        )
                    }
                }
        }) {
            // The seen set removes duplicates but keeps first-seen order.
            if (source.isNotBlank() && seen.add(source)) add(source)
        }
    }
        .asSequence()
        .map { hint ->
            val bytes = hint.toByteArray(Charsets.UTF_8)
            // Only ASCII A–Z is folded, matching containsRawJsonHint. The folded hints are
            // bucketed into a 256-slot array by first byte, so a scan checks only hints that start
            // with the current byte.
            ByteArray(bytes.size) { index ->
                val value = bytes[index].toInt() and 0xFF
                (if (value in 65..90) value + 32 else value).toByte()
            }
        }
        .groupBy { (it[0].toInt() and 0xFF) }
        .mapValues { (_, values) -> values.distinctBy { it.contentToString() } }
        .let { grouped -> Array(256) { grouped[it]?.toTypedArray() } }

    fun matchesAnchor(text: String): Boolean {
        if (text.isBlank()) return false
        val lowered = text.lowercase(Locale.US)
        if (titleAnchors.any { lowered.contains(it) }) return true
        // Pure ASCII text has no diacritics, so the stripped retry could not find anything new.
        if (lowered.none { it.code > ASCII_MAX }) return false

        // NFD splits "é" into "e" plus a combining mark, and removing \p{Mn} turns "café" into
        // "cafe".
        val withoutDiacritics = DIACRITICS.replace(
            Normalizer.normalize(lowered, Normalizer.Form.NFD),
            ""
        )
        return titleAnchors.any { withoutDiacritics.contains(it) }
    }

    fun containsRawJsonHint(limit: Int, bytes: ByteArray): Boolean {
        // With no hints, nothing can rule the bytes out, so they are accepted.
        if (rawJsonHints.isEmpty()) return true
        // Bytes at or past the clamped limit are never read, and a hint must fit before it.
        val end = limit.coerceAtLeast(0).coerceAtMost(bytes.size)
        for (start in 0 until end) {
            val first = bytes[start].toInt() and 0xFF
            val normalizedFirst = if (first in 65..90) first + 32 else first
            val candidates = rawJsonByteHintsByFirst[normalizedFirst] ?: continue
            val remaining = end - start
            candidates.forEach { hint ->
                if (hint.size <= remaining && hint.indices.all { index ->
                        var byte = bytes[start + index].toInt() and 0xFF
                        if (byte in 65..90) byte += 32
                        byte == (hint[index].toInt() and 0xFF)
                    }) return true
            }
        }
        return false
    }

    fun matches(
        id: String?,
        observedImdbId: String?,
        primaryTitle: String,
        aliases: List<String>?
    ): Boolean {
        // The id must parse as an integer after trimming, so "603" matches 603 but "603a" never
        // does.
        val idNumber = requestedTmdbId
            ?.takeIf { requested ->
                id
                    ?.trim()
                    ?.toIntOrNull() == requested
            }
        if (idNumber != null) return true
        // A containment check, so an observed value that embeds the id in longer text still
        // matches.
        if (requestedImdbId?.let { expected ->
                observedImdbId?.contains(expected, ignoreCase = true) == true
            } == true) return true
        // An identity with no usable titles accepts any candidate that reaches this point.
        if (titleAnchors.isEmpty() && shortTitles.isEmpty()) return true
        if (matchesAnchor(primaryTitle) || aliases.orEmpty().any { matchesAnchor(it) }) return true
        return shortTitles.isNotEmpty() && (startsWithShortTitle(primaryTitle) || aliases.orEmpty().any { startsWithShortTitle(it) })
    }

    fun startsWithShortTitle(value: String): Boolean {
        // Strips combining marks, lowercases and skips leading punctuation. The title must be
        // followed by the end or a non-alphanumeric character, so "up" matches "Up (2009)" but not
        // "Upgrade".
        val normalized = DIACRITICS.replace(Normalizer.normalize(value, Normalizer.Form.NFD), "")
            .lowercase(Locale.US)
            .dropWhile { !it.isLetterOrDigit() }
        return shortTitles.any { title ->
            normalized.startsWith(title) && (normalized.length == title.length || !normalized[title.length].isLetterOrDigit())
        }
    }

    private companion object {
        const val MIN_ANCHOR_LENGTH = 4
        const val MAX_ANCHORS = 24
        const val ASCII_MAX = 127
        val SHORT_TITLE_FOLLOWERS = listOf(" ", "(", "-", ":", "[", ".", "\"")
        val DIACRITICS = Regex("\\p{Mn}+")
        val IMDB_ID = Regex("tt\\d{5,12}")
        val JSON_UNICODE_ESCAPE = Regex("\\\\u([0-9a-fA-F]{4})")
        val RAW_TITLE_TOKEN = Regex("[\\p{L}\\p{N}]+")

        // Escapes non-ASCII characters as JSON-style \uXXXX sequences.
        fun escapeUnicode(value: String): String {
            return buildString(value.length) {
                for (character in value) {
                    if (character.code <= ASCII_MAX) append(character) else {
                        append("\\u")
                        append(character.code.toString(16).padStart(4, '0'))
                    }
                }
            }
        }
    }
}
