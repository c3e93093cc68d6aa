/*
 * Turns free-text language and quality labels into canonical codes, ranks and sort keys used to
 * pick among playback sources. Everything starts from normalizeText: toLanguageCode and
 * qualityRank match its output against fixed tables, preferredLanguages and resolveLanguage build
 * on toLanguageCode, and buildSortKey combines resolutionDistance with an assessment's flags. The
 * object holds only fixed patterns, sets and maps, so calls share no changing state and may run in
 * any order.
 */
package app.playback2

import java.text.Normalizer
import java.util.Locale

object LanguageUtils {
    /**
     * After NFD decomposition, accents become separate nonspacing marks, so deleting runs of them
     * turns "português" into "portugues".
     */
    val diacriticPattern = Regex("\\p{Mn}+")
    val whitespacePattern = Regex("\\s+")

    /**
     * The object's first pattern as Java reads it (ItemComparator loads it before ranking, which
     * only makes sure the object is set up).
     */
    @JvmField
    val PATTERN: Regex = diacriticPattern

    /**
     * The language order of a ranked candidate (CandidateComparator kind 0, lower first), from
     * its score's forced flag (an identity in doubt), priority (the audio tier,
     * SelectionPriority's ordinal), whether the anchor names audio languages, whether the
     * candidate carries one of them, and keepSourceOrder (false when ranking a next episode).
     * A doubtful identity goes last, then a candidate missing the anchor's languages, then by
     * tier; for a next episode that follows an anchor's languages the tier does not count.
     * (Written from its callers: the weights are a guess.)
     */
    @JvmStatic
    fun computeLevelScore(
        identityDoubt: Boolean,
        level: Int,
        hasLanguages: Boolean,
        matchesLanguage: Boolean,
        keepSourceOrder: Boolean,
    ): Int {
        // Weights of 100 and 10 keep the three parts apart while level stays below 10. For
        // example, a clear identity missing the anchor languages, with tier 2 and keepSourceOrder
        // false, gives 0 + 10 + 0 = 10.
        val doubt = if (identityDoubt) 1 else 0
        val languageMiss = if (hasLanguages && !matchesLanguage) 1 else 0
        val tier = if (hasLanguages && !keepSourceOrder) 0 else level
        return doubt * 100 + languageMiss * 10 + tier
    }

    /**
     * Null counts as empty, and lowercasing uses Locale.US so the result does not depend on the
     * device locale. Whitespace runs collapse before trimming, so "  Português  (Brasil) " yields
     * "portugues (brasil)".
     */
    fun normalizeText(value: String?): String {
        val raw = value.orEmpty().lowercase(Locale.US)
        val normalized = Normalizer.normalize(raw, Normalizer.Form.NFD)
        return normalized
            .replace(diacriticPattern, "")
            .replace(whitespacePattern, " ")
            .trim()
    }

    /**
     * Matched against normalizeText output, so entries are lowercase and unaccented.
     */
    val offValues = setOf("none", "nenhum", "off", "desligado")
    val autoValues = setOf(
        "",
        "auto",
        "original",
        "auto original",
        "auto (original)",
        "automatico (original)",
        "automatico original"
    )

    /**
     * Maps two-letter codes, both ISO 639-2 three-letter variants (such as "ger" and "deu") and
     * spelled-out names to two-letter codes. Keys must be in normalizeText form because every
     * lookup uses it.
     */
    val languageAliases = mapOf(
            "pt" to "pt",
            "por" to "pt",
            "portuguese" to "pt",
            "portugues" to "pt",
            "en" to "en",
            "eng" to "en",
            "english" to "en",
            "ingles" to "en",
            "es" to "es",
            "spa" to "es",
            "esp" to "es",
            "spanish" to "es",
            "espanol" to "es",
            "fr" to "fr",
            "fra" to "fr",
            "fre" to "fr",
            "french" to "fr",
            "frances" to "fr",
            "de" to "de",
            "deu" to "de",
            "ger" to "de",
            "german" to "de",
            "deutsch" to "de",
            "alemao" to "de",
            "it" to "it",
            "ita" to "it",
            "italian" to "it",
            "italiano" to "it",
            "nl" to "nl",
            "nld" to "nl",
            "dut" to "nl",
            "dutch" to "nl",
            "holandes" to "nl",
            "ru" to "ru",
            "rus" to "ru",
            "russian" to "ru",
            "russo" to "ru",
            "zh" to "zh",
            "zho" to "zh",
            "chi" to "zh",
            "chinese" to "zh",
            "chines" to "zh",
            "ja" to "ja",
            "jpn" to "ja",
            "japanese" to "ja",
            "japones" to "ja",
            "ko" to "ko",
            "kor" to "ko",
            "korean" to "ko",
            "coreano" to "ko",
            "ar" to "ar",
            "ara" to "ar",
            "arabic" to "ar",
            "arabe" to "ar",
            "hi" to "hi",
            "hin" to "hi",
            "hindi" to "hi",
            "tr" to "tr",
            "tur" to "tr",
            "turkish" to "tr",
            "turco" to "tr",
            "pl" to "pl",
            "pol" to "pl",
            "polish" to "pl",
            "polski" to "pl",
            "sv" to "sv",
            "swe" to "sv",
            "swedish" to "sv",
            "no" to "no",
            "nor" to "no",
            "norwegian" to "no",
            "da" to "da",
            "dan" to "da",
            "danish" to "da",
            "fi" to "fi",
            "fin" to "fi",
            "finnish" to "fi",
            "el" to "el",
            "ell" to "el",
            "gre" to "el",
            "greek" to "el",
            "cs" to "cs",
            "ces" to "cs",
            "cze" to "cs",
            "czech" to "cs",
            "hu" to "hu",
            "hun" to "hu",
            "hungarian" to "hu",
            "ro" to "ro",
            "ron" to "ro",
            "rum" to "ro",
            "romanian" to "ro",
            "th" to "th",
            "tha" to "th",
            "thai" to "th",
            "vi" to "vi",
            "vie" to "vi",
            "vietnamese" to "vi",
            "id" to "id",
            "ind" to "id",
            "indonesian" to "id",
            "he" to "he",
            "heb" to "he",
            "iw" to "he",
            "hebrew" to "he",
            "uk" to "uk",
            "ukr" to "uk",
            "ukrainian" to "uk",
            "fa" to "fa",
            "fas" to "fa",
            "per" to "fa",
            "persian" to "fa",
            "farsi" to "fa",
            "bn" to "bn",
            "ben" to "bn",
            "bengali" to "bn",
            "bg" to "bg",
            "bul" to "bg",
            "bulgarian" to "bg",
            "hr" to "hr",
            "hrv" to "hr",
            "croatian" to "hr",
            "sr" to "sr",
            "srp" to "sr",
            "serbian" to "sr",
            "sk" to "sk",
            "slk" to "sk",
            "slo" to "sk",
            "slovak" to "sk",
            "sl" to "sl",
            "slv" to "sl",
            "slovenian" to "sl",
            "lt" to "lt",
            "lit" to "lt",
            "lithuanian" to "lt",
            "et" to "et",
            "est" to "et",
            "estonian" to "et"
        )

    // Returns 1 only when enabled and either overridden or an eligible candidate above HD quality.
    fun selectionFlag(overridden: Boolean, qualityRank: Int, candidate: Boolean, excluded: Boolean, enabled: Boolean): Int {
        // The checks run in priority order: disabled beats an override, and an override skips the
        // candidate and exclusion checks. An enabled, eligible source at rank 3 gives 1, while one
        // at rank 2 gives 0.
        if (!enabled) return 0
        if (overridden) return 1
        if (!candidate || excluded) return 0
        return if (qualityRank <= 2) 0 else 1
    }

    fun toLanguageCode(language: String?): String {
        val normalized = normalizeText(language)
        if (normalized.isBlank()) return ""
        // Spelled-out Portuguese variants are matched here in full, because the generic lookup
        // below would return most of them unchanged as raw text.
        when (normalized) {
            "brazilian portuguese", "portugues brasil", "portuguese brazil", "brazilian",
            "portugues do brasil", "pob", "pobr", "ptbr", "pt-br", "pt_br", "portugues (brasil)",
            "portuguese (brazil)" -> return "pt-br"
            "portuguese (portugal)", "portugues (portugal)", "portuguese", "portugues",
            "pt-pt", "pt_pt" -> return "pt"
        }
        // Lookup tries the whole compact text, then the part after its last hyphen, then the
        // normalized text, and falls back to the compact text. For example, "spa_es" becomes
        // "spa-es", misses, and its tail "es" maps to "es".
        val compact = normalized.replace('_', '-')
        val base = compact.substringAfterLast('-', compact)
        return languageAliases[compact]
            ?: languageAliases[base]
            ?: languageAliases[normalized]
            ?: compact
    }

    // Lower is better: unknown quality costs 10, falling short of the target costs the gap,
    // overshooting it costs the gap plus 4.
    fun resolutionDistance(deviceRank: Int, targetRank: Int): Int {
        // Ranks are clamped to 0..4, the range qualityRank produces. With no target (0), the cost
        // is 4 minus the device rank, so 4K costs 0 and 720p costs 2. With target 3, rank 4 costs
        // 1 + 4 = 5, while rank 2 costs 1.
        val d = deviceRank.coerceIn(0, 4)
        val t = targetRank.coerceIn(0, 4)
        if (d == 0) return 10
        if (t == 0) return 4 - d
        if (d == t) return 0
        return if (d < t) t - d else d - t + 4
    }

    /**
     * Only exact normalized labels match, so "1080p HDR" ranks 0 like an unknown label, and rank 1
     * is never returned.
     */
    fun qualityRank(label: String?): Int {
        val normalized = normalizeText(label)
        return when (normalized) {
            "4k", "2160p", "uhd" -> 4
            "1080p", "full hd", "fullhd", "fhd" -> 3
            "720p", "hd" -> 2
            else -> 0
        }
    }

    /**
     * Only a preferred-tier source with no flagged problem qualifies. With a target, its quality
     * score must equal the target exactly; without one, it must be 4 or more.
     */
    fun isBestMatch(assessment: SourceAudioAssessment, targetRank: Int): Boolean {
        if (assessment.level != SelectionPriority.PREFERRED) return false
        if (assessment.cam || assessment.torrent) return false
        if (assessment.startFailed || assessment.unstable || assessment.identityDoubt) return false
        if (assessment.collectiveUnhealthy || assessment.qualityLabelLow) return false
        if (targetRank > 0) return assessment.qualityScore == targetRank
        return assessment.qualityScore >= 4
    }

    fun buildSortKey(assessment: SourceAudioAssessment, targetRank: Int): SourcePreferenceKey {
        // The worse of the measured and label distances is kept, and a label rank of 0 is ignored
        // rather than costing 10. For example, score 4 and label 2 against target 4 give distances
        // 0 and 2, so the result is 2.
        val baseDistance = resolutionDistance(assessment.qualityScore, targetRank)
        val labelDistance = if (assessment.labelQualityScore > 0) {
            resolutionDistance(assessment.labelQualityScore, targetRank)
        } else {
            baseDistance
        }
        val qualityDistance = maxOf(baseDistance, labelDistance)
        // A failed start counts as hard after two failures, or after one when the quality score is
        // 0; one failure at score 3 does not.
        val failedHard = assessment.startFailed && (assessment.startFailures >= 2 || (assessment.startFailures >= 1 && assessment.qualityScore == 0))
        // Any problem flag gives 1 even when stable is also set; stable alone gives -1.
        val healthRank = when {
            assessment.startFailed || assessment.unstable || assessment.collectiveUnhealthy -> 1
            assessment.stable -> -1
            else -> 0
        }
        return SourcePreferenceKey(
            identity = if (assessment.identityDoubt) 1 else 0,
            level = assessment.level.ordinal,
            cam = if (assessment.cam) 1 else 0,
            qualityRank = qualityDistance,
            health = healthRank,
            evidence = assessment.evidence.ordinal,
            trust = assessment.trust,
            deadHere = if (failedHard) 1 else 0
        )
    }

    /**
     * An empty or "none" preferred code gives an empty list. ("Português (Brasil)", "English")
     * gives ["pt-BR", "pt", "en"], and only the Brazilian case carries an upper-case region.
     */
    fun preferredLanguages(preferredLanguage: String, secondary: String?): List<String> {
        val base = toLanguageCode(preferredLanguage)
        val orderedList = when {
            base.isEmpty() -> return emptyList()
            base == "none" -> return emptyList()
            base == "pt-br" -> listOf("pt-BR", "pt")
            else -> {
                val baseOnly = base.substringAfterLast('-', base)
                buildList {
                    add(base)
                    if (baseOnly != base) add(baseOnly)
                }
            }
        }
        val secondaryCode = toLanguageCode(secondary)
        // Automatic labels such as "auto (original)" come back unchanged from toLanguageCode, so
        // they still start with "auto" and add nothing.
        return if (secondaryCode.isBlank() || secondaryCode == "none" || secondaryCode.startsWith("auto") || secondaryCode == "original") {
            orderedList
        } else {
            // The secondary's part before its first hyphen is appended only when no listed code
            // already ends in it, so a secondary of "pt" leaves the Brazilian list unchanged.
            val secondaryBase = secondaryCode.substringBefore('-')
            if (orderedList.any { it.substringAfterLast('-', it).equals(secondaryBase, ignoreCase = true) }) {
                orderedList
            } else {
                orderedList + secondaryBase
            }
        }
    }

    /**
     * ("Desligado", "en") gives "none", ("Auto (Original)", null) falls through to "en", and
     * ("Ingles", null) gives "en".
     */
    fun resolveLanguage(primary: String?, secondary: String?): String {
        val raw = primary.orEmpty().trim()
        val norm = normalizeText(raw)
        if (norm in offValues) return "none"
        if (norm in autoValues) {
            val second = toLanguageCode(secondary)
            if (second.isNotBlank()) return second
        } else {
            val code = toLanguageCode(raw)
            if (code.isNotBlank()) return code
            val secondCode = toLanguageCode(secondary)
            if (secondCode.isNotBlank()) return secondCode
        }
        return "en"
    }
}
