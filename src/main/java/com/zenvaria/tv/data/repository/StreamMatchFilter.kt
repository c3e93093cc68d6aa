/*
 * Flags addon streams whose text points at a different work than the one requested, without
 * dropping them. `detectOtherSeries` handles TV and `detectMovieConflict` handles movies.
 * `detectMovieConflict` delegates to `detectMismatch`, which runs a wrong-year check, then a
 * same-franchise sibling check, then a general other-title check. Stream text is reduced to
 * candidate token lists by `buildCandidates` and `extractTitleTokens`. `compareTokens` compares
 * each list with the requested title groups from `tokenizeIdentity`, using `isFuzzyMatch` as token
 * equality, and `isOtherTitle` turns the resulting kinds into a verdict. Verdicts, sibling titles
 * and tokenized identities are kept in three LRU maps, and each read or write synchronizes on that
 * map.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceIdentityDoubt
import com.zenvaria.tv.data.model.Stream2
import java.text.Normalizer
import java.util.Locale
import kotlin.math.abs

/**
 * Classification of addon results against the requested identity. Tags
 * wrong-series/movie/year/work results with a [SourceIdentityDoubt] reason
 * the UI flags (it never drops them).
 */
internal object StreamMatchFilter {

    /** Verdicts per stream+identity; [NoDoubtMarker] stands for "no doubt". */
    private val doubtCache = LruStringMap2(256, 0.75f, true)


    /**
     * Rewrites [words] into the spelling used by [other]. For example, with other = [spider, man],
     * the word "spiderman" matches a joined adjacent pair and becomes [spider, man]. A word equal
     * to [acronym] is replaced by the whole of [other].
     */
    fun expandAliases(acronym: String?, words: List<String>, other: List<String>): List<String> {
        // With nothing to expand, or nothing to expand against, the words come back unchanged.
        if (words.isEmpty() || other.isEmpty()) return words
        // A word that joins two adjacent words of [other] is split back into them.
        val aliases2 = other.zipWithNext { a, b -> (a + b) to listOf(a, b) }.toMap()
        return words.flatMap { w ->
            when {
                // If [other] itself already contains the joined form, the word is left as it is
                // and not split.
                aliases2.containsKey(w) && w !in other -> aliases2.getValue(w)
                // An acronym match stands for every word of [other], not just one of them.
                acronym != null && w == acronym && w !in other -> other
                else -> listOf(w)
            }
        }
    }

    /** TV identity check: flags a stream whose title names another series.
     *  Verdicts are cached. */
    fun detectOtherSeries(stream: Stream2, identity: PlaybackMediaIdentity): SourceIdentityDoubt? {
        // Only TV identities are checked here; any other media type gets no doubt from this
        // method.
        if (identity.mediaType != MediaType.TV) return null
        // The title is the text after the first " - ". A name without that separator gives an
        // empty title and returns null below. The part before the separator is the label whose
        // tokens are later excluded.
        var raw = stream.name.substringAfter(" - ", "").trim()
        // Streams whose url starts with this prefix are never flagged.
        if (raw.isBlank() || stream.url.startsWith("http.local.")) return null
        // The key combines the tmdb id, every search title and the stream name, so one stream name
        // gets a separate verdict for each identity.
        val key = (listOf("", identity.tmdbId?.toString().orEmpty()) + identity.searchTitles + stream.name)
            .joinToString("")
        val cached = synchronized(doubtCache) { doubtCache[key] }
        // A cached [NoDoubtMarker] fails the cast and yields null, so a cached "no doubt" is also
        // answered without recomputing.
        if (cached != null) return cached as? SourceIdentityDoubt
        // Checked before trimming: a title that carries a season/episode marker is treated as
        // trusted by isOtherTitle.
        val looseScope = seriesMarker.containsMatchIn(raw)
        // Scope to the show portion before the season/episode marker.
        seriesMarker.find(raw)?.let {
            // Keeps only the show portion, for example the text before the marker in "Show Name
            // S02E03".
            raw = raw.substring(0, it.range.first)
            // If only punctuation remains, the title is cleared, so no candidates are built and
            // the stream is not flagged.
            if (raw.none { c -> c.isLetterOrDigit() }) raw = ""
        }
        // The label before " - " is passed so its tokens are not read as title words.
        val reason = if (isOtherTitle(raw, identity, stream.name.substringBefore(" - ", ""), looseScope))
            SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.TEXT_OTHER_SERIES) else null
        // Storing the marker rather than null lets a later lookup tell "checked, no doubt" apart
        // from "not cached".
        synchronized(doubtCache) { doubtCache[key] = reason ?: NoDoubtMarker }
        return reason
    }

    /** Movie identity check. Cached per stream, identity and movie cache version. */
    fun detectMovieConflict(stream: Stream2, identity: PlaybackMediaIdentity): SourceIdentityDoubt? {
        // Only movie identities are checked here.
        if (identity.mediaType != MediaType.MOVIE) return null
        // Including [MovieCache.version] in the key means verdicts computed against older movie
        // facts are never reused after the cache version changes.
        val key = listOf(
            TitleMatcher.identityKey(identity),
            stream.name, stream.fileName, stream.meta?.title.orEmpty(), stream.description.orEmpty(),
            MovieCache.version
        ).joinToString("")
        val cached = synchronized(doubtCache) { doubtCache[key] }
        if (cached != null) return cached as? SourceIdentityDoubt
        // The result is cached on the way out, using [NoDoubtMarker] when there is no doubt.
        return detectMismatch(stream, identity).also {
            synchronized(doubtCache) { doubtCache[key] = it ?: NoDoubtMarker }
        }
    }

    /** Checks the stream's texts for another year, another film of the same
     *  franchise or another title. */
    fun detectMismatch(stream: Stream2, identity: PlaybackMediaIdentity): SourceIdentityDoubt? {
        // Numbers that appear in the requested titles; a year that is part of a title is not
        // treated as a release year.
        val requestedTokens = identity.searchTitles
            .flatMap { TitleMatcher.splitTokens(it) }
            .toSet()
        val streamTitle = stream.name.substringAfter(" - ", "").trim()
        // Text segments from the stream title, meta title, file name and description, trimmed,
        // with blank pieces dropped and duplicates removed.
        val segments = (listOf(streamTitle) + listOfNotNull(stream.meta?.title, stream.fileName, stream.description))
            .flatMap { it.split(*charArrayOf()) }
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()

        // Wrong-year guard: years named by the stream that are all more than
        // one year off the requested one flag the result.
        val requestedYear = identity.year?.takeIf { it in 1888..2200 }
        // The year guard runs only when the requested year lies in 1888..2200, so a missing or
        // implausible year skips it.
        if (requestedYear != null) {
            val years = segments.flatMap { segment ->
                val isRaw = segment == streamTitle
                when {
                    // Spaced text goes through extractYears; only the stream title's own segment
                    // is passed as trusted.
                    segment.contains(' ') -> TitleMatcher.extractYears(segment, requestedTokens, trusted = isRaw).years
                    // For dotted or underscored release names, the first piece is skipped as
                    // title. The year is the first later piece that has exactly four digits, lies
                    // in 1888..2199 and is not a number of the requested title. For pieces [Title,
                    // 2019, 1080p] that year is 2019.
                    segment.count { it == '.' } >= 2 || segment.contains('_') ->
                        // Dotted release name: title token(s) first, release year must follow
                        segment.split(*charArrayOf()).filter { it.isNotBlank() }
                            .drop(1).mapNotNull { it.toIntOrNull()?.takeIf { y -> y in 1888..2199 && it.length == 4 && y !in requestedTokens } }
                            .firstOrNull()?.let { listOf(it) } ?: emptyList()
                    else -> TitleMatcher.extractYears(segment, requestedTokens, trusted = isRaw).years
                }
            }.distinct()
            // For example, with requested 2010: stream years [2014, 2016] have none within one
            // year, so the stream is flagged with [2014, 2016]. If 2011 is among them, it passes.
            // At most three years are reported, in ascending order.
            if (years.isNotEmpty() && years.none { abs(it - requestedYear) <= 1 }) {
                return SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.TEXT_OTHER_YEAR, years.sorted().take(3))
            }
        }

        // Blank titles and local urls still get the year check above, but skip the title checks
        // below.
        if (streamTitle.isBlank() || stream.url.startsWith("http.local.")) return null
        val rawName = stream.name.substringBefore(" - ", "")
        // `return@franchise` leaves only this block, so the other-title check at the end still
        // runs.
        if (identity.mediaType == MediaType.MOVIE) run franchise@{
            val tmdbId = identity.tmdbId
            val facts = MovieCache.getMovie(tmdbId)
            // Sibling films are tokenized once for each work and cache version. Edition words are
            // removed. Titles without a word of two or more characters that contains a letter are
            // dropped, and siblings left with no titles are dropped too.
            val siblings = if (facts == null || facts.siblings.isEmpty()) emptyList<TitleYearGroup>() else {
                // Index sibling-film titles per (tmdb work, cache version).
                val siblingCacheKey = "$tmdbId|${MovieCache.version}"
                @Suppress("UNCHECKED_CAST")
                val cachedSiblings = synchronized(siblingCache) { siblingCache[siblingCacheKey] as List<TitleYearGroup>? }
                cachedSiblings ?: facts.siblings.map { sibling ->
                    TitleYearGroup(sibling.year, sibling.titles.map { siblingTitle ->
                        val siblingTokens = TitleMatcher.splitTokens(siblingTitle).toSet()
                        AcronymWords(null, extractTitleTokens(siblingTokens, siblingTitle, "").filter { it !in editionTokens })
                    }.filter { it.words.any { word -> word.length >= 2 && word.any(Char::isLetter) } })
                }.filter { it.titles.isNotEmpty() }.also { synchronized(siblingCache) { siblingCache[siblingCacheKey] = it } }
            }.ifEmpty { null }
            // No usable siblings means no franchise check.
            if (siblings != null) {
                val requestedGroups = tokenizeIdentity(identity).first
                val requestedSet = identity.searchTitles.flatMap { TitleMatcher.splitTokens(it) }.toSet()
                val requestedFlat = requestedGroups.flatMap { it.words }.toSet()
                // Numbers of the requested titles are passed as the years to keep in the
                // candidates.
                val candidates = buildCandidates(streamTitle, requestedSet, rawName, requestedFlat)
                if (candidates.isNotEmpty()) {
                    // (1) The stream names the requested film itself: no
                    // franchise doubt.
                    for (candidateTokens in candidates) {
                        // A candidate that exactly names any requested title settles the franchise
                        // question in favour of the stream.
                        if (requestedGroups.any { TitleMatchKind.SAME == compareTokens(candidateTokens, it, emptySet()) }) {
                            return@franchise
                        }
                    }
                    // (2) FRANCHISE containment: the stream matches a sibling
                    // film's declared title but NOT the requested film.
                    val matchedSiblings = mutableListOf<TitleYearGroup>()
                    // Collects every sibling whose declared title some candidate names exactly.
                    for (sibling in siblings) {
                        if (candidates.any { tokens ->
                            sibling.titles.any { TitleMatchKind.SAME == compareTokens(tokens, it, emptySet()) }
                        }) matchedSiblings.add(sibling)
                    }
                    if (matchedSiblings.isNotEmpty()) {
                        // Site names are removed, and a single dotted or underscored word is
                        // turned into spaced words before tokenizing.
                        val stripped = siteName.replace(streamTitle, "")
                        val core = (if (!stripped.trim().contains(' ') && filenameDots.containsMatchIn(stripped))
                            stripped.replace('.', ' ').replace('_', ' ') else stripped)
                        val streamWorking = extractTitleTokens(requestedSet, core, rawName).filter { w -> w !in editionTokens }
                        val streamYears = TitleMatcher.extractYears(core, requestedSet, trusted = true).years
                        val requestedYear2 = identity.year?.takeIf { it in 1888..2200 }
                        for (sibling in matchedSiblings) {
                            val siblingWords = sibling.titles.flatMap { it.words }.toSet()
                            // Requested-title words this sibling lacks; a stream
                            // carrying one of them still points at the requested film.
                            val distinct = requestedFlat.filter { word ->
                                siblingWords.none { isFuzzyMatch(word, it) }
                            }
                            val carriesRequestedWord = streamWorking.any { token ->
                                distinct.any { isFuzzyMatch(token, it) }
                            }
                            // Example: requested 2010 and sibling 2011. A stream year of 2009
                            // fits. A stream year of 2011 does not, because it equals the
                            // sibling's year even though it is within one year of 2010.
                            val yearFitsRequested = requestedYear2 != null &&
                                streamYears.any { abs(it - requestedYear2) <= 1 } &&
                                !(sibling.year != null && streamYears.any { it == sibling.year })
                            // The first matched sibling for which the stream has neither a
                            // requested word nor a fitting year decides the franchise doubt.
                            if (!carriesRequestedWord && !yearFitsRequested) {
                                return SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.TEXT_FRANCHISE_OTHER)
                            }
                        }
                    }
                }
            }
        }

        // The general check runs as trusted, so a specific title sharing no words with the request
        // can count as another title.
        if (isOtherTitle(streamTitle, identity, rawName, true)) {
            return SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.TEXT_OTHER_TITLE)
        }
        return null
    }

    /** Candidate titles of [name]: the whole text and each of its segments,
     *  cut at the first year or technical marker and tokenized. */
    private fun buildCandidates(
        name: String,
        requestedYears: Set<Int>,
        cleanName: String,
        requestedFlat: Set<String>
    ): List<List<String>> {
        // Candidates are the whole cleaned text plus each segment produced by segmentSeparator.
        val stripped = siteName.replace(name, "")
        val parts = (listOf(stripped) + segmentSeparator.split(stripped)).map { seg ->
            if (!seg.trim().contains(' ') && filenameDots.containsMatchIn(seg)) {
                seg.replace('.', ' ').replace('_', ' ')
            } else seg
        }
        // Cut the candidate title at the first year or technical marker that
        // follows its first word.
        val segmentsClean = parts.map { segment ->
            var end = segment.length
            // A cut is made only after the first word, so a title that starts with a year or
            // number is never cut to nothing. Example: "Title 2019 1080p" is cut right before
            // "2019". A year only counts if it has four digits, lies in 1888..2099 and is not a
            // number of the requested title.
            for ((index, match) in wordToken.findAll(segment).withIndex()) {
                val word = match.value
                val wordLower = stripDiacritics(word).lowercase(Locale.ROOT)
                val wordYear = word.toIntOrNull()?.takeIf {
                    word.length == 4 && it in 1888..2099 && it !in requestedYears
                }
                if (index > 0 && (
                        wordYear != null ||
                        TitleMatcher.isTechnicalToken(wordLower) ||
                        markerToken.matches(wordLower))) {
                    end = match.range.first
                    break
                }
            }
            segment.substring(0, end)
        }

        // Years that extractYears marks as protected stay in the tokens instead of being stripped.
        return segmentsClean.map { segment ->
            val years = TitleMatcher.extractYears(segment, requestedYears, trusted = true).protectedYears
            extractTitleTokens(years, segment, cleanName).filter { it !in editionTokens }
        }.filter { seg ->
            seg.any { token ->
                (token.length >= 3 || token in requestedFlat) && token.any(Char::isLetter)
            }
        }.distinct()
    }

    /**
     * True when [name] declares a different title than [identity]. [trusted]
     * also lets a specific candidate that shares no words with the requested
     * title count as another title.
     */
    private fun isOtherTitle(
        name: String,
        identity: PlaybackMediaIdentity,
        cleanName: String,
        trusted: Boolean
    ): Boolean {
        // For TV, an extra trailing word or another part number does not count as another title.
        val preferSeries = identity.mediaType == MediaType.TV
        val tokenization = tokenizeIdentity(identity)
        val requestedGroups = tokenization.first
        val requestedScript = tokenization.second
        // Without any usable requested group, nothing can be compared, so nothing is flagged.
        if (requestedGroups.isEmpty()) return false

        val requestedYears = identity.searchTitles.flatMap { TitleMatcher.splitTokens(it) }.toSet()
        val requestedFlat = requestedGroups.flatMap { it.words }.toSet()
        val candidates = buildCandidates(name, requestedYears, cleanName, requestedFlat)
        if (candidates.isEmpty()) return false

        // Each candidate is compared with each requested group. Words from the identity's other
        // titles are passed as harmless extras, so an alias word does not make the candidate look
        // longer.
        val matches = candidates.flatMap { candidate ->
            requestedGroups.map { compareTokens(candidate, it, requestedFlat - it.words.toSet()) }
        }.toSet()
        // A candidate with two real words, or one long word, is specific enough on its own.
        val specificCandidate = candidates.any { candidate ->
            val words = candidate.filter { it.length >= 3 && it.any(Char::isLetter) }
            // Example: [dark, night] or [interstellar] are specific; [the, it] are not.
            words.size >= 2 || words.any { it.length >= 6 }
        }
        // One exact pairing of any candidate with any group clears the stream, whatever the other
        // pairings gave.
        if (matches.contains(TitleMatchKind.SAME)) return false
        // Checked in priority order: an extra word before the shared title, then another part,
        // then an extra word after it. Otherwise, only a no-overlap result on a trusted, specific
        // candidate counts, and only when the original title has no non-latin letters.
        return when {
            matches.contains(TitleMatchKind.EXTRA_BEFORE) -> true
            matches.contains(TitleMatchKind.OTHER_PART) -> !preferSeries
            matches.contains(TitleMatchKind.EXTRA_AFTER) -> !preferSeries
            else -> !matches.contains(TitleMatchKind.SUBSET) &&
                !matches.contains(TitleMatchKind.PARTIAL) &&
                trusted && specificCandidate && !requestedScript
        }
    }


    /**
     * Only exact-title matches without a provider year are checked. When the item name matches
     * theatricalLabel and the candidate year is known, only a candidate year earlier than last
     * year is flagged; with currentYear 2025, 2023 is flagged and 2024 is not. Otherwise, known
     * years of other works or another x-ray hit flag the result.
     */
    fun checkSameTitleWork(validation: MatchLevel, itemName: String, candidateYear: Int?, otherWorkYears: Set<Int>, hasOtherXray: Boolean, currentYear: Int): SourceIdentityDoubt? {
        if (validation != MatchLevel.EXACT_TITLE_NO_PROVIDER_YEAR) return null
        return if (theatricalLabel.containsMatchIn(stripDiacritics(itemName)) && candidateYear != null) {
            if (candidateYear < currentYear - 1) SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.SAME_TITLE_OTHER_WORK, otherWorkYears.sorted().take(3)) else null
        } else if (otherWorkYears.isNotEmpty() || hasOtherXray) {
            SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.SAME_TITLE_OTHER_WORK, otherWorkYears.sorted().take(3))
        } else null
    }

    /**
     * `requested` ends up holding the candidate's tokens and `norm` the requested group's words,
     * each expanded against the other. This way a joined form or acronym on either side meets the
     * split form on the other.
     */
    private fun compareTokens(
        candidate: List<String>,
        requestedGroup: AcronymWords,
        requestedFlat: Set<String>
    ): TitleMatchKind {
        // Normalize aliases before comparing: joined word pairs and acronyms.
        val requested = expandAliases(requestedGroup.acronym, candidate, requestedGroup.words)
        val norm = expandAliases(null, requestedGroup.words, requested)
        // Part numbers (2..20) named by the candidate. When there are none, a requested "Title 2"
        // can be recognised as another part.
        val requestedPartNums = requested.filter { it.toIntOrNull()?.let { n -> n in 2..20 } == true }.toSet()
        val candidateNumbers = requested.filter { it.toIntOrNull()?.let { n -> n in 0..20 } == true }.toSet()
        val normNumbers = norm.filter { it.toIntOrNull()?.let { n -> n in 0..20 } == true }.toSet()
        // Example: candidate [title, 2] against requested [title, 3] gives OTHER_PART before any
        // word comparison.
        if (candidateNumbers.isNotEmpty() && normNumbers.isNotEmpty() && candidateNumbers != normNumbers) return TitleMatchKind.OTHER_PART
        fun containsSimilar(token: String, haystack: List<String>) = haystack.any { isFuzzyMatch(token, it) }
        // A candidate token absent from the requested words. If some requested word is also absent
        // from the candidate, the two titles only overlap.
        for (candidateToken in requested) {
            if (!containsSimilar(candidateToken, norm)) {
                for (rt in norm) {
                    if (!containsSimilar(rt, requested)) {
                        val requestedContent = requested.filter { it.any { ch -> !ch.isDigit() } }
                        val normContent = norm.filter { it.any { ch -> !ch.isDigit() } }
                        var requestedPart = 0
                        if (requestedContent.isNotEmpty()) {
                            requestedContent.forEach { word -> if (containsSimilar(word, norm)) requestedPart++ }
                        }
                        // Example: candidate [alpha, beta, gamma] against requested [alpha,
                        // delta]. One shared word doubled is 2, which reaches the two requested
                        // content words, so the result is PARTIAL. With no shared word the result
                        // is DIFFERENT.
                        if (requestedPart > 0 && (requestedPart * 2 >= normContent.size || requestedPart * 2 >= requestedContent.size)) {
                            return TitleMatchKind.PARTIAL
                        }
                        return TitleMatchKind.DIFFERENT
                    }
                }
                // All requested words are present. The remaining candidate extras ignore
                // first-part tokens and words of the other requested titles.
                val afterCandidate = requested.filter { w ->
                    !containsSimilar(w, norm) && w !in firstPartTokens && requestedFlat.none { isFuzzyMatch(w, it) }
                }
                if (afterCandidate.isEmpty()) return TitleMatchKind.SAME
                val firstShared = requested.indexOfFirst { containsSimilar(it, norm) }
                // Example: candidate [return, alpha] against requested [alpha]. "return" precedes
                // the first shared word, so the result is EXTRA_BEFORE; [alpha, return] would give
                // EXTRA_AFTER.
                val extraBeforeShared = requested.take(firstShared).any { it in afterCandidate }
                return if (extraBeforeShared) TitleMatchKind.EXTRA_BEFORE else TitleMatchKind.EXTRA_AFTER
            }
        }
        // Reached when every candidate token is among the requested words, so the candidate can
        // only be equal or shorter.
        for (rt in norm) {
            if (!containsSimilar(rt, requested)) {
                val normNumber = norm.indexOfFirst { t -> t.toIntOrNull()?.let { it in 2..20 } == true }
                // The requested title numbers a later part ("Title 2") while the
                // candidate names only the words before that number: another part.
                if (normNumber > 0 && requestedPartNums.isEmpty() && requested.isNotEmpty()) {
                    val prefix = norm.subList(0, normNumber)
                    // Example: requested [alpha, 2] and candidate [alpha]. Every candidate word
                    // lies before the "2", so the candidate names an earlier part.
                    return if (requested.all { containsSimilar(it, prefix) }) TitleMatchKind.OTHER_PART else TitleMatchKind.SUBSET
                }
                return TitleMatchKind.SUBSET
            }
        }
        // Each side covers the other, so the titles are treated as the same.
        return TitleMatchKind.SAME
    }

    /**
     * Returns the requested title groups, and whether the original title contains non-latin
     * letters, cached by media type and search titles.
     */
    private fun tokenizeIdentity(identity: PlaybackMediaIdentity): Pair<List<AcronymWords>, Boolean> {
        val requestedKey = identity.mediaType.name + "" + identity.searchTitles.joinToString("")
        @Suppress("UNCHECKED_CAST")
        val cached = synchronized(requestedCache) { requestedCache[requestedKey] as Pair<List<AcronymWords>, Boolean>? }
        if (cached != null) return cached
        val requestedGroups = identity.searchTitles.map { title ->
            val titleTokens = TitleMatcher.splitTokens(title).toSet()
            val words = extractTitleTokens(titleTokens, title, "").filter { it !in editionTokens }
            // Initials of the title's words, kept as an acronym when 2-5 long.
            val acronym = wordToken.findAll(stripDiacritics(title).lowercase(Locale.ROOT))
                .map { it.value }
                .mapNotNull { it.firstOrNull() }
                .joinToString("")
                .takeIf { it.length in 2..5 }
            AcronymWords(acronym, words)
        }.filter { group -> group.words.any { it.length >= 2 && it.any { c -> c.isLetter() } } }
        // Non-latin scripts lose their wording in the latin tokenization, so
        // such an original title must not decide a no-overlap verdict.
        val requestedScript = identity.originalTitle?.let { original ->
            var found = false
            var index = 0
            while (index < original.length) {
                // Reading by code point keeps surrogate pairs together, so characters outside the
                // basic plane are checked as single letters.
                val codePoint = original.codePointAt(index)
                index += Character.charCount(codePoint)
                // The range 0xFF66..0xFF9D is tested directly. `runCatching` turns a failure of
                // `UnicodeBlock.of` into null, which is not in the set.
                if (Character.isLetter(codePoint) && (codePoint in 0xFF66..0xFF9D || runCatching {
                        Character.UnicodeBlock.of(codePoint)
                    }.getOrNull() in nonLatinScriptBlocks)) {
                    found = true
                    break
                }
            }
            found
        } == true
        val tokenization = Pair(requestedGroups, requestedScript)
        synchronized(requestedCache) { requestedCache[requestedKey] = tokenization }
        return tokenization
    }

    /**
     * Turns [raw] into comparable title tokens. Tokens of [cleanName], the addon label, are never
     * kept, and numbers in [yearTokens] are passed to normalizeForKey.
     */
    internal fun extractTitleTokens(yearTokens: Set<Int>, raw: String, cleanName: String): List<String> {
        val cleanTokens = TitleMatcher.normalizeForKey(cleanName, emptySet()).split(*charArrayOf()).filter { it.isNotBlank() }.toSet()
        // The site name, then server labels, then audio channel text are replaced with spaces, in
        // that order.
        val primary = audioChannels.replace(serverLabel.replace(siteName.replace(raw, " "), " "), " ")
        val clean = TitleMatcher.normalizeForKey(primary, yearTokens).split(*charArrayOf())
            .map { numberWords.getOrDefault(it, it) }
            .filter { (it.length >= 2 || it.all(Char::isDigit)) && it !in nonTitleTokens && it !in cleanTokens && !TitleMatcher.isTechnicalToken(it) }
            .filter { !markerToken.matches(it) }
        return clean
    }

    /**
     * NFD decomposition separates base letters from combining marks before the diacritics pattern
     * is removed.
     */
    private fun stripDiacritics(text: String): String =
        diacritics.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")


    /** Near-match by edit distance: one edit allowed from 5 characters, two
     *  from 9; shorter tokens and tokens with digits must match exactly. */
    fun isFuzzyMatch(firstToken: String, secondToken: String): Boolean {
        // Identical tokens always match, including numeric ones.
        if (firstToken == secondToken) return true
        // Part-number tokens differ in one digit between siblings (1 vs 2) but
        // are never a typo pair — they carry the part identity, so never call
        // them a fuzzy match.
        if (firstToken.any(Char::isDigit) || secondToken.any(Char::isDigit)) return false
        // The edit budget depends on the shorter token: 9 or more characters allow 2 edits, 5..8
        // allow 1, and anything shorter allows none. For example, "batman" and "batmen" match,
        // while "star" and "stab" do not.
        val maxEdits = when (minOf(firstToken.length, secondToken.length)) {
            in 9..Int.MAX_VALUE -> 2
            in 5..8 -> 1
            else -> 0
        }
        // A length gap larger than the budget can never be closed, so the matrix is skipped.
        if (maxEdits == 0 || abs(firstToken.length - secondToken.length) > maxEdits) return false

        // Two-row Levenshtein: each row holds the distances from a prefix of the first token to
        // every prefix of the second.
        var previous = IntArray(secondToken.length + 1) { it }
        for (i in 1..firstToken.length) {
            val current = IntArray(secondToken.length + 1)
            current[0] = i
            var rowMin = i
            for (j in 1..secondToken.length) {
                val cost = if (firstToken[i - 1] == secondToken[j - 1]) 0 else 1
                current[j] = minOf(previous[j] + 1, current[j - 1] + 1, previous[j - 1] + cost)
                rowMin = minOf(rowMin, current[j])
            }
            // Values never drop below a row's minimum in later rows, so once that minimum exceeds
            // the budget the answer is already no.
            if (rowMin > maxEdits) return false
            previous = current
        }
        return previous[secondToken.length] <= maxEdits
    }

    /**
     * The input list is returned as is when the episode is released, the list is empty, or every
     * stream already carries a doubt. Otherwise only the undoubted streams are copied with the
     * flag, and existing doubts are kept.
     */
    fun markUnreleasedEpisodes(unreleased: Boolean, streams: List<Stream2>): List<Stream2> {
        // Streams without a doubt get a soft "not yet released" flag.
        return if (!unreleased || streams.isEmpty() || streams.all { it.doubt != null }) streams
        else streams.map {
            if (it.doubt != null) it
            else it.copy(doubt = SourceIdentityDoubt(SourceIdentityDoubt.DoubtReason.EPISODE_NOT_RELEASED))
        }
    }

    /**
     * Removes only the unreleased-episode doubt; any identity doubt stays on the stream.
     */
    fun clearUnreleasedFlag(stream: Stream2): Stream2 =
        if (stream.doubt?.reason == SourceIdentityDoubt.DoubtReason.EPISODE_NOT_RELEASED)
            stream.copy(doubt = null) else stream

    /**
     * A match marks a spaceless piece as a dotted or underscored release name, which is then
     * re-spaced.
     */
    private val filenameDots = Regex("")

    // Scripts whose titles the latin tokenization cannot compare.
    private val nonLatinScriptBlocks = setOf(
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
        Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
        Character.UnicodeBlock.HIRAGANA,
        Character.UnicodeBlock.KATAKANA,
        Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
        Character.UnicodeBlock.HANGUL_SYLLABLES,
        Character.UnicodeBlock.HANGUL_JAMO,
        Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO,
        Character.UnicodeBlock.CYRILLIC,
        Character.UnicodeBlock.CYRILLIC_SUPPLEMENTARY,
        Character.UnicodeBlock.ARABIC,
        Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
        Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B,
        Character.UnicodeBlock.THAI,
        Character.UnicodeBlock.HEBREW,
        Character.UnicodeBlock.DEVANAGARI,
        Character.UnicodeBlock.GREEK,
        Character.UnicodeBlock.GREEK_EXTENDED
    )
    /**
     * Tokens matching this pattern end a candidate title and are also dropped from title tokens.
     */
    private val markerToken = Regex("")
    /**
     * Removed from title tokens after number words are mapped, so a word listed here is never
     * compared as part of a title.
     */
    private val nonTitleTokens = setOf(
        "unknown", "desconhecido", "torrent", "torrents",
        "", "", "", "", "", "", "", "",
        "fonte", "fontes", "servidor", "servidores",
        "server", "servers", "player", "link", "links",
        "mirror", "", "",
        "option", "anime", "animes",
        "filme", "filmes", "serie", "series", "ondemand", "",
        "stream", "streams", "online",
        "ingles", "english", "espanhol", "spanish", "japones", "japanese",
        "original", "", "lat", "latam", "", "", "sub", "subs",
        "subbed", "dubbed", "dublagem", "legenda", "legendas",
        "", "", "dd", "", "opus", "flac",
        "", "", "", "", "", "", "", "xvid", "divx",
        "", "high", "medium", "quality", "qualidade", "alta", "baixa", "media",
        "best", "melhor", "cinema", "colecao", "collection",
        "trilogia", "trilogy", "quadrilogia", "duologia", "saga", "pack", "box",
        "fullhd", "", "fps", "imax", "", "", "brrip", "hdrip", "", "", "", "telecine", "", "", "",
        "atvp", "hmax", "pcok", "hulu", "uncut", "cortes", "", "",
        "open", "matte", "extras", "bonus",
        "assistir", "baixar", "download", "completo", "parte", "part", "partes",
        "capitulo", "chapter", "volume", "", "episodio",
        "episode", "temporada", "season",
        // Studio / distributor / streaming-brand tokens that are never the title
        "marvel", "marvels", "studios", "studio",
        "disney", "pixar", "dreamworks", "netflix", "", "amazon",
        "apple", "paramount", "universal", "warner", "lucasfilm", "illumination", "sony",
        // Addon and indexer names — noise, never part of the actual title
        "torrentio", "comet", "mediafusion", "jackettio", "peerflix",
        "knightcrawler", "orion",
        // Debrid service names
        "debrid", "", "", "", "realdebrid", "alldebrid",
        "premiumize", "torbox", "easynews", "stremthru", "aiostreams",
        "", "elfhosted"
    )
    private val textSeparator = Regex("")
    /**
     * Maps spelled and roman numerals to digits, so part numbers compare across spellings.
     */
    private val numberWords = mapOf(
        "ii" to "2", "iii" to "3", "" to "4", "" to "5",
        "" to "6", "" to "7", "" to "8", "" to "9", "" to "10",
        "dois" to "2", "duas" to "2", "tres" to "3", "quatro" to "4",
        "cinco" to "5", "seis" to "6", "sete" to "7", "oito" to "8", "nove" to "9", "" to "10",
        "two" to "2", "three" to "3", "four" to "4", "five" to "5",
        "" to "6", "seven" to "7", "eight" to "8", "nine" to "9", "" to "10",
        "" to "1", "one" to "1", "zero" to "0"
    )
    // Extra candidate tokens that do not make the candidate another title.
    private val firstPartTokens = setOf("1")
    /**
     * Splits a cleaned stream title into the separate candidate segments.
     */
    private val segmentSeparator = Regex("")
    /**
     * Matched against the diacritic-stripped item name in checkSameTitleWork to choose the
     * year-based rule.
     */
    private val theatricalLabel = Regex("", RegexOption.IGNORE_CASE)
    // Edition words that never tell two titles apart.
    private val editionTokens = setOf(
        "versao", "estendida", "estendido", "extended", "edition", "edicao",
        "remastered", "remasterizado", "remasterizada", "unrated", "imax",
        "director", "directors", "", "corte", "diretor",
        "especial", "special", "completo", "completa",
        "filme", "movie", "film", "oficial", "official"
    )
    /**
     * Removes a source label such as "Server 2", "Player: abc" or "opção 1", together with one
     * following word. The lookarounds keep the label from matching inside a longer word.
     */
    private val serverLabel = """(?i)(?<![\p{L}\p{N}])(servidor|server|fonte|player|op[cç][aã]o|option|mirror|link|cdn)(?![\p{L}\p{N}])\s*[:#-]?\s*[\p{L}\p{N}]*""".toRegex()
    private val diacritics = Regex("")
    /**
     * The first match ends the show portion of a TV stream title.
     */
    private val seriesMarker = Regex("", RegexOption.IGNORE_CASE)
    private val audioChannels = Regex("")
    /**
     * Removed first, both when building candidates and when extracting title tokens.
     */
    private val siteName = Regex("")
    /**
     * The word unit used for cutting candidates at years or markers and for building acronyms.
     */
    private val wordToken = Regex("")
    // Bounded caches of sibling-film titles and tokenized identities.
    private val siblingCache = BoundedListMap2(16, 0.75f, true)
    /**
     * Tokenized requested titles, keyed by media type and search titles.
     */
    private val requestedCache = BoundedLruMap2(64, 0.75f, true)

}
