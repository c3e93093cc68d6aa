/*
 * Matches a requested playback identity against provider catalogue titles and derives stable cache
 * keys for identities. Raw titles pass through one cleanup chain in stripTitleNoise: Unicode NFD
 * normalization, removal of bracketed technical and leading provider labels, season/episode
 * removal, then lowercase tokenization. normalizeForKey also drops connector tokens, and
 * buildVariants, extractYears and findBestTitleMatch build on these. matchRequest checks external
 * ids first, then falls back to findBestTitleMatch and year comparisons, returning Accepted,
 * OtherWork or NoMatchResult. Two caches, each locked on itself, hold computed identity keys and
 * parsed requested titles, so calls may arrive from several threads.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Locale
import kotlin.math.abs

internal object TitleMatcher {
    private val diacritics = Regex("")
    private val seasonEpisode = Regex("", RegexOption.IGNORE_CASE)
    private val nonAlphaNumeric = Regex("")
    private val multiSpace = Regex("")
    private val yearRegex = Regex("")
    /**
     * Anchored at the start, so one replace removes at most one leading bracketed label; the loops
     * in buildVariants and stripTitleNoise repeat it to peel stacked labels.
     */
    private val bracketedProviderLabel = Regex(
        "^\\s*[\\[(]\\s*(?:lan[c\u00e7]amentos?|novidades?|pr[e\u00e9][ -]?estreia|exclusivo|filmes?|cinema|vod)\\s*[\\])]\\s*",
        RegexOption.IGNORE_CASE
    )
    /**
     * A leading label followed by one or more of ":", "|", "/", "\" or "-", e.g. "Filmes - Title"
     * becomes "Title".
     */
    private val delimitedProviderLabel = Regex(
        "^\\s*(?:lan[c\u00e7]amentos?|novidades?|pr[e\u00e9][ -]?estreia|exclusivo|filmes?|cinema|vod)\\s*[:|/\\\\-]+\\s*",
        RegexOption.IGNORE_CASE
    )
    /**
     * Not anchored, so every bracketed technical label anywhere in the title matches; only
     * stripTitleNoise applies it, replacing each with a space.
     */
    private val bracketedTechnicalLabel = Regex(
        "[\\[(]\\s*(?:l|leg|legendad[oa]|d|dub|dublad[oa]|dual(?:[ -]?audio)?|multi(?:[ -]?audio)?|nacional|nac|pt(?:[ -]?br)?|portugu[e\u00ea]s|4k|8k|uhd|fhd|hd|sd|hdr10?|dv|dovi|dolby[ -]?vision|hybrid|remux|blu[ -]?ray|bdrip|web[ -]?dl|webrip|hdts|telesync|cine|cinema|cam|hdcam|camrip|ts|estreia|pr[e\u00e9][ -]?estreia|lan[c\u00e7]amentos?|novidades?|dublagem n[a\u00e3]o oficial|vers[a\u00e3]o estendida|corte do diretor|extended(?: cut)?|director'?s cut)\\s*[\\])]",
        RegexOption.IGNORE_CASE
    )

    // Both caches are guarded by synchronizing on the cache itself.
    private val identityKeys = BoundedLinkedCache(64, 0.75f, true)

    /**
     * Maps a requested identity to its parsed RequestedTitle list, filled by findBestTitleMatch.
     */
    private val requestedTitlesCache = KeyedListCache(16, 0.75f, true)

    private val yearLikeToken = Regex("")
    private val bracketGroup = Regex("")
    private val dashYear = Regex("")
    private val dashBefore = Regex("")
    private val leadingSeparator = Regex("")

    /** Stable key for [identity], computed once per identity and cached. */
    fun identityKey(identity: PlaybackMediaIdentity): String = synchronized(identityKeys) {
        // The identity is copied with a fresh alias list so the cached key does not share the
        // caller's list; aliases are not hashed, so identities differing only in aliases get
        // separate entries but the same key.
        val key = identity.copy(aliases = identity.aliases.toList())
        identityKeys[key] ?: computeHash(key).also { identityKeys[key] = it }
    }

    private fun computeHash(identity: PlaybackMediaIdentity): String {
        // Ids of zero or below and null fields become empty strings, e.g. a movie with only year
        // 2010 gives "MOVIE::::::::2010::::::" followed by the titles; titles are normalized,
        // deduplicated and sorted so their order does not change the key.
        val source = listOf(
            identity.mediaType.name,
            identity.tmdbId?.takeIf { it > 0 }?.toString().orEmpty(),
            identity.imdbId.trimLowercase().orEmpty(),
            identity.tvdbId?.takeIf { it > 0 }?.toString().orEmpty(),
            identity.year?.toString().orEmpty(),
            identity.season?.toString().orEmpty(),
            identity.episode?.toString().orEmpty(),
            identity.searchTitles.map { normalizeForKey(it) }.filter(String::isNotBlank).distinct().sorted()
                .joinToString("|")
        ).joinToString("::")
        // The SHA-256 digest is hex-encoded and cut to its first 24 characters, i.e. 96 bits.
        return MessageDigest.getInstance("SHA-256")
            .digest(source.toByteArray())
            .joinToString("") { byte -> "%02x".format(byte) }
            .take(24)
    }

    fun buildVariants(raw: String): List<String> {
        // Returns no variants for blank input; otherwise the first variant is always
        // normalizeForKey of the raw text.
        if (raw.isBlank()) return emptyList()
        val normalized = normalizeForKey(raw)
        val ascii = Normalizer.normalize(raw, Normalizer.Form.NFD)
            .replace(diacritics, "")
        var withoutLanguage = ascii
        // Each pass removes at most one bracketed and one delimited leading label, so up to four
        // stacked labels go, e.g. "[VOD] [Filmes] Title" needs two passes.
        repeat(4) {
            val next = bracketedProviderLabel.replace(withoutLanguage, "")
            val stripped = delimitedProviderLabel.replace(next, "")
            withoutLanguage = if (stripped != withoutLanguage) stripped else withoutLanguage
        }
        val withoutSeasonEpisode = withoutLanguage.replace(seasonEpisode, " ")
        val legacyFriendly = withoutSeasonEpisode.lowercase(Locale.US)
            .replace(nonAlphaNumeric, " ")
            .replace(multiSpace, " ")
        // The legacy variant keeps only tokens passing isSignificantToken, so years and legacy
        // technical tokens are dropped too.
        val legacy = if (legacyFriendly.isNotBlank()) {
            legacyFriendly
                .split(*charArrayOf())
                .asSequence()
                .filter(::isSignificantToken)
                .joinToString(" ")
        } else {
            ""
        }
        // Variants are trimmed, blanks are dropped and duplicates removed while keeping first-seen
        // order.
        return listOf(
            normalized,
            legacy,
            normalized + "",
            normalized + ""
        ).map(String::trim)
            .filter(String::isNotBlank)
            .distinct()
    }

    /**
     * Takes only the first yearRegex hit; a hit outside 1888..2200 gives null even if a later one
     * would fit.
     */
    fun parseYear(value: String): Int? {
        return yearRegex.find(value)
            ?.value
            ?.toIntOrNull()
            ?.takeIf { it in 1888..2200 }
    }

    /** True when [token] is not blank, not a year, and neither a legacy technical nor a connector token. */
    fun isSignificantToken(token: String): Boolean =
        token.isNotBlank() &&
            !yearRegex.matches(token) &&
            token !in legacyTechnicalTokens &&
            token !in connectorTokens

    /**
     * Unlike isSignificantToken, years and technical tokens count as content.
     */
    fun isContentToken(token: String): Boolean =
        token.isNotBlank() && token !in connectorTokens

    /** Generic words that on their own never make a title distinctive. */
    private val genericIdentityTokens = setOf(
        "filme", "movie", "film", "serie", "series", "show", "",
        "video", "", "episodio", "episode", "temporada", "season", "especial", "special", "cinema", "acao",
        "action", "aventura", "adventure", "comedia", "comedy", "drama", "terror", "horror", "romance",
        "documentario", "documentary"
    )

    /**
     * Several tokens need a total length of at least 7 and one non-generic token; a single token
     * needs 4 or more characters and must not be generic, so "filme" fails.
     */
    private fun isDistinctive(title: String): Boolean {
        if (title.isBlank()) return false
        val tokens = title.split(*charArrayOf()).filter { it.isNotBlank() }
        return if (tokens.size >= 2) {
            title.length >= 7 && tokens.any { it !in genericIdentityTokens }
        } else {
            val single = tokens.firstOrNull().orEmpty()
            single.length >= 4 && single !in genericIdentityTokens
        }
    }

    /**
     * Lowercases with Locale.US before the lookup, so case in the input does not matter.
     */
    fun isTechnicalToken(token: String): Boolean = token.lowercase(Locale.US) in technicalTokens

    /** Exact identity comparison (never used for loading). */
    fun matchRequest(
        requested: PlaybackMediaIdentity,
        candidate: PlaybackCandidateIdentity
    ): RepositoryMarker {
        // Different media types never match, whatever ids or titles agree.
        if (requested.mediaType != candidate.mediaType) return NoMatchResult.INSTANCE

        // Ids of zero or below, and imdb ids that trimLowercase rejects, count as absent.
        val requestedImdb = requested.imdbId.trimLowercase()
        val candidateImdb = candidate.imdbId.trimLowercase()
        val requestedTmdb = requested.tmdbId?.takeIf { it > 0 }?.toString()
        val candidateTmdb = candidate.tmdbId?.takeIf { it > 0 }?.toString()
        val requestedTvdb = requested.tvdbId?.takeIf { it > 0 }?.toString()
        val candidateTvdb = candidate.tvdbId?.takeIf { it > 0 }?.toString()
        // A conflict needs both sides to carry the same kind of id with different values, e.g.
        // tmdb 100 against 200 conflicts even when the imdb ids agree.
        val idConflict = (requestedImdb != null && candidateImdb != null && requestedImdb != candidateImdb) ||
            (requestedTmdb != null && candidateTmdb != null && requestedTmdb != candidateTmdb) ||
            (requestedTvdb != null && candidateTvdb != null && requestedTvdb != candidateTvdb)

        val idMatch = !idConflict && (
            (requestedImdb != null && requestedImdb == candidateImdb) ||
                (requestedTmdb != null && requestedTmdb == candidateTmdb) ||
                (requestedTvdb != null && requestedTvdb == candidateTvdb)
            )

        // A shared id is accepted unless, for a movie, every year named in the candidate title
        // is more than one year away from the requested year.
        if (idMatch) {
            // The year check applies only to movies with a requested year in 1888..2200.
            val requestedMovieYear = requested.year?.takeIf {
                it in 1888..2200 && requested.mediaType == MediaType.MOVIE
            }
            // If the title does not match at all, namedYears is empty and the shared id alone is
            // accepted; e.g. request 2010 with "Title (2014)" falls through to the title checks
            // below.
            val namedYears = requestedMovieYear?.let {
                findBestTitleMatch(requested, candidate.title)?.nameYears?.titleBracketedYears
            }.orEmpty()
            if (requestedMovieYear == null || namedYears.isEmpty() ||
                namedYears.any { abs(it - requestedMovieYear) <= 1 }
            ) {
                return Accepted(
                    PlaybackIdentityMatch(
                        validation = MatchLevel.PROVIDER_ID,
                        matchedTitle = null
                    )
                )
            }
        }

        val match = findBestTitleMatch(requested, candidate.title)
            ?: return NoMatchResult.INSTANCE
        // Years stated in the candidate title win; the candidate's year field is used only when
        // the title states none.
        val candidateYears = match.nameYears.titleBracketedYears.ifEmpty {
            listOfNotNull(candidate.year?.takeIf { it in 1888..2200 })
        }
        if (idConflict) {
            // A title that only matched after dropping numbers is no evidence at all;
            // otherwise the matching title marks the candidate as another work.
            if (match.numbersDropped) return NoMatchResult.INSTANCE
            return OtherWork(idConflict = true, years = candidateYears)
        }
        // Out-of-range requested years are treated as missing.
        val requestedYear = requested.year?.takeIf { it in 1888..2200 }

        val hasIdentitySignal =
            requestedImdb != null || requestedTmdb != null || requestedTvdb != null

        // Titles matched without their numbers need the exact requested year.
        if (match.numbersDropped) {
            // E.g. request year 2010 is accepted against candidate years [2010] but not [2011].
            return if (requestedYear != null && candidateYears.contains(requestedYear)) {
                Accepted(
                    PlaybackIdentityMatch(
                        validation = MatchLevel.TITLE_AND_YEAR,
                        matchedTitle = match.requestedTitle
                    )
                )
            } else {
                NoMatchResult.INSTANCE
            }
        }

        // Short titles need the exact requested year and an id on the request.
        if (match.shortTitle) {
            // Without an id on the request or an exact year, the short title can at best prove
            // another work.
            if (hasIdentitySignal && requestedYear != null && candidateYears.contains(requestedYear)) {
                return Accepted(
                    PlaybackIdentityMatch(
                        validation = MatchLevel.TITLE_AND_YEAR,
                        matchedTitle = match.requestedTitle
                    )
                )
            }
            return fuzzyYearMatch(requestedYear, candidateYears)
        }

        // When either year side is missing, a title match is accepted without year validation at
        // the end.
        if (requestedYear != null && candidateYears.isNotEmpty()) {
            if (candidateYears.contains(requestedYear)) {
                return Accepted(
                    PlaybackIdentityMatch(
                        validation = MatchLevel.TITLE_AND_YEAR,
                        matchedTitle = match.requestedTitle
                    )
                )
            }

            // A year exactly one off is accepted only for an exact normalized title, when the
            // request carries an id and the candidate carries none.
            val cross = candidateTmdb != null || candidateTvdb != null || candidateImdb != null
            // E.g. request 2010 with candidate years [2011]; ids on the candidate block this,
            // since ids would have matched earlier.
            val adjacentYearEdition = candidateYears.any { kotlin.math.abs(requestedYear - it) == 1 }
            return if (adjacentYearEdition && match.exactNormalized && !cross && hasIdentitySignal) {
                Accepted(
                    PlaybackIdentityMatch(
                        validation = MatchLevel.TITLE_AND_YEAR,
                        matchedTitle = match.requestedTitle
                    )
                )
            } else {
                fuzzyYearMatch(requestedYear, candidateYears)
            }
        }

        // Reached only when the requested year or every candidate year is missing.
        return Accepted(
            PlaybackIdentityMatch(
                validation = MatchLevel.EXACT_TITLE_NO_PROVIDER_YEAR,
                matchedTitle = match.requestedTitle
            )
        )
    }

    /**
     * Year verdict without an exact year match: no match when a candidate year is within one
     * year of the requested one, otherwise the candidate years mark another work.
     */
    private fun fuzzyYearMatch(requestedYear: Int?, candidateYears: List<Int>): RepositoryMarker =
        when {
            // E.g. request 2010 with years [2011] gives no match, with [2015] gives OtherWork.
            requestedYear == null || candidateYears.isEmpty() -> NoMatchResult.INSTANCE
            candidateYears.any { abs(requestedYear - it) <= 1 } -> NoMatchResult.INSTANCE
            else -> OtherWork(idConflict = false, years = candidateYears)
        }

    /**
     * Splits the year-like numbers of [raw] into years the name states (in brackets, after a
     * dash, leading the name, or followed only by technical, connector or year-like tokens when
     * [requestedTitleIsSequence] is set) and numbers to ignore ([requestedTitleNumbers] and the rest).
     */
    fun extractYears(
        raw: String,
        requestedTitleNumbers: Set<Int>,
        requestedTitleIsSequence: Boolean
    ): NameYears {
        // Unlike parseYear, only 1888..2099 counts, and every year-like token is classified, not
        // just the first.
        val ascii = Normalizer.normalize(raw, Normalizer.Form.NFD)
            .replace(diacritics, "")
        val bracketed = ArrayList<Int>(2)
        val ignored = LinkedHashSet<Int>(2)

        yearLikeToken.findAll(ascii).forEach { match ->
            val year = match.value.toIntOrNull()?.takeIf { it in 1888..2099 } ?: return@forEach
            // Text on each side of the number, trimmed toward it, so "Title ( 2014 )" still counts
            // as bracketed.
            val before = ascii.substring(0, match.range.first).trimEnd()
            val after = ascii.substring(match.range.last + 1).trimStart()
            val inBrackets = (before.endsWith("(") || before.endsWith("[")) &&
                (after.startsWith(")") || after.startsWith("]"))
            val afterDash = dashBefore.containsMatchIn(before)
            val yearOpensAfterSeparator = before.isEmpty() && leadingSeparator.containsMatchIn(after)
            // Order matters: brackets win even for numbers in the requested title, which are
            // otherwise ignored, e.g. with numbers {2049}, a found 2049 is ignored while "(2017)"
            // is kept.
            when {
                inBrackets -> bracketed += year
                year in requestedTitleNumbers -> ignored += year
                afterDash || yearOpensAfterSeparator -> bracketed += year
                // The year counts as stated only when every remaining term after it, with bracket
                // groups and dash-years removed, is technical, connector or year-like.
                requestedTitleIsSequence -> {
                    val terms = after
                        .replace(bracketGroup, " ")
                        .replace(dashYear, " ")
                        .lowercase(Locale.US)
                        .split(nonAlphaNumeric)
                        .filter { it.isNotBlank() }
                    if (terms.all { it in technicalTokens || it in connectorTokens || yearLikeToken.matches(it) }) {
                        bracketed += year
                    } else {
                        ignored += year
                    }
                }
                else -> ignored += year
            }
        }
        return NameYears(bracketed, ignored)
    }

    /**
     * Returns null for null input or when the regex finds nothing in the trimmed, lowercased text.
     */
    private fun String?.trimLowercase(): String? =
        this?.trim()?.lowercase(Locale.US)?.let { Regex("").find(it)?.value }

    fun stripTitleNoise(
        raw: String,
        keepNumbers: Set<Int>
    ): String {
        if (raw.isBlank()) return ""
        val ascii = Normalizer.normalize(raw, Normalizer.Form.NFD).replace(diacritics, "")
        // Technical labels are replaced by a space before the provider-label passes, so "Title
        // (Dublado) [4K]" loses both labels.
        var sourceWithoutLanguage = bracketedTechnicalLabel.replace(ascii, " ")
        repeat(4) {
            val next = bracketedProviderLabel.replace(sourceWithoutLanguage, "")
            val stripped = delimitedProviderLabel.replace(next, "")
            sourceWithoutLanguage = if (stripped != sourceWithoutLanguage) stripped else sourceWithoutLanguage
        }
        val source = sourceWithoutLanguage
            .replace(seasonEpisode, " ")
        val cleaned = source
            .lowercase(Locale.US)
            .replace(nonAlphaNumeric, " ")
            .replace(multiSpace, " ")
        // Blank after cleanup, e.g. a title made only of labels, gives an empty string.
        if (cleaned.isBlank()) return ""
        // Year-like tokens survive only if listed in keepNumbers, which lets findBestTitleMatch
        // keep numbers that belong to the title.
        return cleaned
            .split(*charArrayOf())
            .filter { token ->
                token.isNotBlank() &&
                    (!yearRegex.matches(token) || token.toIntOrNull() in keepNumbers) &&
                    token !in technicalTokens
            }
            .joinToString(" ")
    }

    /**
     * stripTitleNoise output with connector tokens removed; used as the looser canonical form.
     */
    fun normalizeForKey(
        raw: String,
        keepNumbers: Set<Int> = emptySet()
    ): String = stripTitleNoise(raw, keepNumbers)
        .split(*charArrayOf())
        .asSequence()
        .filter(::isContentToken)
        .joinToString(" ")

    private fun findBestTitleMatch(
        requested: PlaybackMediaIdentity,
        candidateTitle: String
    ): TitleMatch? {
        // The list is built outside the lock, so two threads may both build it; the last write
        // wins with an equal value.
        val cachedTitles = synchronized(requestedTitlesCache) { requestedTitlesCache[requested] as List<RequestedTitle>? }
        val requestedTitles = cachedTitles ?: requested.searchTitles.map { title ->
            val numbers = splitTokens(title).toSet()
            RequestedTitle(
                title = title,
                numbers = numbers,
                normalized = stripTitleNoise(title, numbers),
                canonical = normalizeForKey(title, numbers),
                plainNormalized = stripTitleNoise(title, emptySet()),
                plainCanonical = normalizeForKey(title, emptySet())
            )
        }.also { titles ->
            synchronized(requestedTitlesCache) { requestedTitlesCache[requested] = titles }
        }
        // Memoizes the candidate parse per number set, so requested titles sharing the same
        // numbers parse the candidate only once per call.
        val providerTitles = HashMap<Set<Int>, Triple<NameYears, String, String>>(2)

        fun cachedMatch(numbers: Set<Int>): Triple<NameYears, String, String> = providerTitles.getOrPut(numbers) {
            val nameYears = extractYears(
                candidateTitle, numbers, requestedTitleIsSequence = true
            )
            Triple(
                nameYears,
                stripTitleNoise(candidateTitle, nameYears.titleNumbers),
                normalizeForKey(candidateTitle, nameYears.titleNumbers)
            )
        }

        // A requested title matches on equal normalized forms or equal canonical forms, and both
        // canonicals must be distinctive.
        for (candidate in requestedTitles) {
            if (candidate.normalized.isBlank()) continue
            val (nameYears, providerNormalized, providerCanonical) = cachedMatch(candidate.numbers)
            if (providerNormalized.isBlank()) continue
            val exactNormalized = candidate.normalized == providerNormalized
            if (!exactNormalized && candidate.canonical != providerCanonical) continue
            if (isDistinctive(candidate.canonical) && isDistinctive(providerCanonical)) {
                return TitleMatch(
                    candidate.title, nameYears,
                    exactNormalized,
                    shortTitle = false, numbersDropped = false
                )
            }
            // Non-distinctive titles are still accepted when the normalized forms are equal and
            // form one token.
            if (exactNormalized) {
                // A short title matches only as a single non-generic token of two or three characters.
                val single = providerCanonical.split(*charArrayOf()).filter { it.isNotBlank() }.singleOrNull()
                    ?: continue
                // Single tokens of 2 or 3 characters that are not generic become short-title
                // matches; longer ones are rejected here.
                if (single.length in 2..3 && single !in genericIdentityTokens) {
                    return TitleMatch(
                        candidate.title, nameYears,
                        exactNormalized = true, shortTitle = true, numbersDropped = false
                    )
                }
            }
        }

        // Titles with numbers are retried with the numbers dropped on both sides.
        for (candidate in requestedTitles) {
            // Only titles that contain numbers are retried; nameYears still comes from the parse
            // that kept those numbers, so stated years stay available.
            if (candidate.numbers.isEmpty() || candidate.plainNormalized.isBlank()) continue
            val nameYears = cachedMatch(candidate.numbers).first
            val providerPlain = stripTitleNoise(candidateTitle, emptySet())
            val providerPlainCanonical = normalizeForKey(candidateTitle, emptySet())
            if (providerPlain.isNotBlank() &&
                (candidate.plainNormalized == providerPlain || candidate.plainCanonical == providerPlainCanonical) &&
                isDistinctive(candidate.plainCanonical) && isDistinctive(providerPlainCanonical)
            ) {
                return TitleMatch(
                    candidate.title, nameYears,
                    candidate.plainNormalized == providerPlain,
                    shortTitle = false, numbersDropped = true
                )
            }
        }
        // No match in either pass.
        return null
    }

    /**
     * Returns every year-like number with no range check, in order and with duplicates.
     */
    fun splitTokens(raw: String): List<Int> = Normalizer
        .normalize(raw, Normalizer.Form.NFD)
        .replace(diacritics, "")
        .let { ascii -> yearLikeToken.findAll(ascii).mapNotNull { it.value.toIntOrNull() }.toList() }

    /**
     * Lowercase tokens removed by stripTitleNoise and allowed after a year by extractYears;
     * isTechnicalToken also reads them.
     */
    private val technicalTokens = setOf(
        "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", ""
    )
    /**
     * Removed by normalizeForKey and excluded by isContentToken and isSignificantToken.
     */
    private val connectorTokens = setOf(
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
    )
    /**
     * Wider set read only by isSignificantToken, which the legacy variant in buildVariants uses.
     */
    private val legacyTechnicalTokens = technicalTokens + setOf("", "", "", "", "", "", "")
}
