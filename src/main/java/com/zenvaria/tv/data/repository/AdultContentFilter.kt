/*
 * Decides whether a channel looks like adult content from its group and name, and also cleans
 * display names and builds stable channel keys. normalizeText is the shared step. The word lists
 * are normalized into token sets and phrase lists once, when the object is initialized, and
 * isAdult normalizes its inputs the same way so both sides compare token for token. isAdult checks
 * safe phrases, raw regexes, category words and channel words in that order, using containsPhrase
 * for entries of more than one token. Only the raw regexes see the unnormalized, merely lowercased
 * text.
 */
package com.zenvaria.tv.data.repository

import app.holder.HashKeys
import com.zenvaria.tv.data.model.Channel
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Properties initialize top to bottom, and the word sets below call normalizeText, which reads the
 * regex fields, so those regexes must stay declared above the sets or normalizeText would reach
 * them uninitialized.
 */
object AdultContentFilter {

    private val qualitySuffixRegex = Regex("")
    private val qualityOrdinalRegex = Regex("")
    private val superscriptDigitRegex = Regex("")
    private val accentMarkRegex = Regex("")
    private val ordinalQualityRegex = Regex("")
    private val resolutionTokenRegex = Regex("")
    private val codecTokenRegex = Regex("")
    private val fpsTokenRegex = Regex("")
    private val nonAlphaNumericRegex = Regex("")
    private val whitespaceRegex = Regex("")
    private val numericVariantSuffixRegex = Regex("")
    private val regionalOrdinalTokenRegex = Regex("")
    // Regional ordinal suffix, kept only for display names.
    private val regionalOrdinalDisplayRegex = Regex("")
    private val fourKResolutionRegex = Regex("")
    private val fullHdResolutionRegex = Regex("")
    private val hdResolutionRegex = Regex("")
    private val resolution540Regex = Regex("")
    private val resolution480Regex = Regex("")
    private val hevcRegex = Regex("(?i)\\b(h\\.?265|hevc|main\\s*10|10\\s*bit)\\b")
    private val h264Regex = Regex("")
    private val mpeg2Regex = Regex("")

    private val adultSafeWords = listOf("adult swim")
    private val adultCategoryWords = listOf(
        "adult", "adulto", "adultos", "xxx", "xx", "porn", "porno", "pornografia",
        "erotico", "erotic", "erotica", "sexo", "sexy", "", "hot", "",
        "mature", "redlight", "red light", "privado adulto", "privativo adulto"
    )
    private val adultChannelWords = listOf(
        "xxx", "porn", "porno", "pornografia", "erotico", "erotic", "sexo", "sexy",
        "", "mature", "redlight", "red light", "playboy", "private", "brazzers",
        "bangbros", "dorcel", "hustler", "vivid", "penthouse", "sextreme", "sexhot",
        "sexyhot", "babes", "taboo", "onlyfans", "venus", "prive", "privê", "xplus",
        "", "hot"
    )
    /**
     * Matched against the raw lowercased group and name, not normalized text. The second pattern
     * needs 18 with no digit on either side, then optional spaces and anos or plus: "canal 18
     * anos" and "18plus" match, "118 anos" does not.
     */
    private val adultRawPatterns = listOf(
        Regex(""),
        Regex("(^|[^\\d])18\\s*(?:anos|plus)([^\\d]|$)")
    )

    private val adultSafePhrases: List<List<String>> = adultSafeWords.map { it.split(*charArrayOf()).filter { t -> t.isNotEmpty() } }
    /**
     * With spaced false, a word that normalizes to several tokens is joined into one, so tokens
     * red and light enter this set as redlight while the same entry also stays a two-token phrase
     * in adultCategoryPhrases.
     */
    private val adultCategorySingles: Set<String> = normalizedWordSet(spaced = false, words = adultCategoryWords)
    /**
     * Only entries of more than one token are kept; single-token entries are matched through
     * adultCategorySingles instead.
     */
    private val adultCategoryPhrases: List<List<String>> = adultCategoryWords
        .map { normalizeText(it).split(" ").filter { t -> t.isNotEmpty() } }
        .filter { it.size > 1 }
    /**
     * With spaced true, only words that normalize to a single token are kept, so multi-token
     * channel words are matched solely through adultChannelPhrases.
     */
    private val adultChannelSingles: Set<String> = normalizedWordSet(spaced = true, words = adultChannelWords)
    private val adultChannelPhrases: List<List<String>> = adultChannelWords
        .map { normalizeText(it).split(" ").filter { t -> t.isNotEmpty() } }
        .filter { it.size > 1 }

    /**
     * Built on first access rather than at object initialization; the channel patterns quote the
     * normalized word, while the safe and category patterns quote the raw word.
     */
    private val adultSafePhrasePatternsLegacy by lazy { safeWordPatterns() }
    private val adultCategoryPatternsLegacy by lazy { categoryWordPatterns() }
    private val adultChannelPatternsLegacy by lazy { channelWordPatterns() }

    private val genericIdentityTokens = setOf("", "", "")
    private val stateCodeTokens = setOf(
        "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "rr", "", "", "", ""
    )
    private val regionalIdentityTokens = setOf(
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "rr", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", ""
    )
    private val genericCanonicalCandidates = setOf(
        "adulto", "adultos", "xxx", "canais", "canal", "lista",
        "playlist", "", "aovivo", "live", "general", "geral", "variedades", "filmeseseries", "documentarios",
        "documentarioseartes", "noticias", "esportes"
    )
    private val looseIdentityTokens = setOf(
        "", "canal", "channel", "rede", "redebrasil", "brasil", "", "", ""
    )
    private val languageVariantTokens = setOf(
        "", "legendado", "legendada", "legendados", "legendadas", "", "dublado", "dublada"
    )

    // Regex forms of the word lists.
    fun channelWordPatterns(): List<Regex> = adultChannelWords.map { w ->
        Regex("" + Pattern.quote(normalizeText(w)) + "")
    }

    fun safeWordPatterns(): List<Regex> = adultSafeWords.map { w ->
        Regex("" + Pattern.quote(w) + "")
    }

    fun categoryWordPatterns(): List<Regex> = adultCategoryWords.map { w ->
        Regex("" + Pattern.quote(w) + "")
    }

    /**
     * Collected into a HashSet, so words that normalize to the same token collapse to one entry.
     */
    fun normalizedWordSet(spaced: Boolean, words: List<String>): HashSet<String> =
        words.asSequence()
            .map { word ->
                normalizeText(word).split(" ").filter { t -> t.isNotEmpty() }
                    .let { tokens -> if (spaced) tokens else listOf(tokens.joinToString("")) }
            }
            .filter { it.size == 1 }
            .map { it.first() }
            .toCollection(HashSet())

    /**
     * Quality suffixes are removed before the ordinal step, so the uppercase pass sees text
     * already stripped of them, and whitespace is collapsed last to close gaps left by the
     * removals.
     */
    fun cleanDisplayName(value: String): String {
        val withoutSuperscript = superscriptDigitRegex.replace(value, "")
        val withoutQuality = qualitySuffixRegex.replace(withoutSuperscript, "")
        val withOrdinal = regionalOrdinalDisplayRegex.replace(withoutQuality) { match -> match.value.uppercase() }
        return withOrdinal.replace(whitespaceRegex, " ").trim()
    }

    /** True when [phrase] occurs as a contiguous run inside [tokens]. */
    fun containsPhrase(tokens: List<String>, phrase: List<String>): Boolean {
        // An empty phrase never matches, and a phrase longer than the token list cannot fit, which
        // also keeps lastStart from going negative.
        if (phrase.isEmpty() || phrase.size > tokens.size) return false
        // Last index a match can begin at: tokens a b c with phrase b c give lastStart 1, and
        // start 1 matches.
        val lastStart = tokens.size - phrase.size
        for (start in 0..lastStart) {
            if (phrase.indices.all { offset -> tokens[start + offset] == phrase[offset] }) return true
        }
        return false
    }

    /** Key identifying a channel: the logical id from its tvg-id when there is one, else a key from its id. */
    fun stableKey(channel: Channel): String {
        // A null tvgId is passed as an empty string, and the differing logical and id tags keep
        // the two kinds of key apart.
        val shared = liveTvLogicalIdFromOverlayToken(channel.tvgId ?: "")
        if (shared != null) {
            return "v3|logical|$shared"
        }
        return "v3|id|" + HashKeys.hashKey(channel.id)
    }

    /**
     * Safe phrases win first; then raw patterns, category words in the group,
     * and channel words in group plus name.
     */
    fun isAdult(group: String, name: String): Boolean {
        val normalizedGroup = normalizeText(group)
        val normalizedName = normalizeText(name)
        // Group and name tokens form one list, so a safe or channel phrase can span the end of the
        // group and the start of the name.
        val allTokens = "$normalizedGroup $normalizedName".trim().split(*charArrayOf()).filter { it.isNotEmpty() }
        if (adultSafePhrases.any { containsPhrase(allTokens, it) }) return false

        // This text skips normalization, so accents and punctuation stay visible to the raw
        // patterns.
        val raw = "$group $name".lowercase(Locale.ROOT)
        if (adultRawPatterns.any { it.containsMatchIn(raw) }) return true

        // Category words are tested only against the group, so a name holding adulto alone does
        // not trip this step.
        val groupTokens = normalizedGroup.split(*charArrayOf()).filter { it.isNotEmpty() }
        if (groupTokens.any { it in adultCategorySingles }) return true
        if (adultCategoryPhrases.any { containsPhrase(groupTokens, it) }) return true

        if (allTokens.any { it in adultChannelSingles }) return true
        return adultChannelPhrases.any { containsPhrase(allTokens, it) }
    }

    fun normalizeText(value: String): String {
        // NFD splits accented letters into a base letter and a combining mark, so the marks are
        // separate characters before accentMarkRegex runs.
        val decomposed = Normalizer.normalize(value, Normalizer.Form.NFD)
        val lowered = accentMarkRegex.replace(decomposed, "").lowercase(Locale.ROOT)
        // Ampersands are deleted rather than replaced by a space, so they do not split the letters
        // around them into separate tokens.
        val withoutAmpersand = lowered.replace("&", "", false)
        val alphaNumeric = nonAlphaNumericRegex.replace(withoutAmpersand, " ")
        // Collapsing and trimming here turns runs of replaced characters into single separators.
        return alphaNumeric.replace(whitespaceRegex, " ").trim()
    }
}
