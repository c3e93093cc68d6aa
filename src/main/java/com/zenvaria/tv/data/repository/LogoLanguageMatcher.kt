/*
 * Splits a tag such as "pt-BR" into a lowercase language and an uppercase region, and picks logo
 * images by how well their language and country codes match it. Logos with blank paths or SVG
 * files are dropped first. Ties go to the higher vote average, then the higher vote count, then
 * path order. Text is also stripped of accents and punctuation for search.
 */
package com.zenvaria.tv.data.repository

import java.text.Normalizer
import java.util.Locale

internal object LogoLanguageMatcher {
    private val diacritics = Regex("\\p{Mn}+")
    private val nonAlphaNumeric = Regex("[^\\p{L}\\p{Nd}]+")
    /**
     * The path order at the end keeps the choice stable when votes are equal.
     */
    private val logoSorter = compareByDescending<LogoImage> { it.voteAverage }
        .thenByDescending { it.voteCount }
        .thenBy { it.filePath }

    /**
     * "pt_BR" gives "pt".
     */
    fun normalizeLanguageTag(languageTag: String): String =
        languageTag.trim()
            .substringBefore('-')
            .substringBefore('_')
            .lowercase(Locale.US)

    /**
     * "en_us" gives "US", and a tag with no separator gives an empty region.
     */
    fun normalizeRegionTag(languageTag: String): String =
        languageTag.trim()
            .replace('_', '-')
            .substringAfter('-', "")
            .substringBefore('-')
            .uppercase(Locale.US)

    fun normalizeLanguageCode(value: String?): String =
        value?.trim()?.lowercase(Locale.US) ?: ""

    fun normalizeCountryCode(value: String?): String =
        value?.trim()?.uppercase(Locale.US) ?: ""

    /**
     * Scores each usable logo against the requested language and region and returns the best one.
     * Logos in the requested language but another region are only kept when [allowFallback] is set.
     */
    fun pickBestLogo(
        languageTag: String,
        allowFallback: Boolean,
        logos: List<LogoImage>,
    ): LogoImage? {
        val language = normalizeLanguageTag(languageTag)
        val country = normalizeRegionTag(languageTag)
        return logos
            .filter { it.filePath.isNotBlank() && !it.filePath.endsWith(".svg", ignoreCase = true) }
            .mapNotNull { logo ->
                val logoLanguage = normalizeLanguageCode(logo.iso6391)
                val logoCountry = normalizeCountryCode(logo.iso31661)
                // For "pt-BR": a pt-BR logo scores 6, a pt logo with no country scores 5, and
                // pt-PT scores 4 only with fallback and is dropped otherwise. Among other logos, a
                // language-neutral one scores 3, English 2 and any other language 1. A blank
                // requested language puts every logo in the 3/2/1 tier.
                val score = when {
                    logoLanguage != language || language.isBlank() -> when {
                        logoLanguage.isBlank() -> 3
                        logoLanguage == "en" -> 2
                        else -> 1
                    }
                    country.isBlank() -> 5
                    logoCountry == country -> 6
                    logoCountry.isBlank() -> 5
                    allowFallback -> 4
                    else -> return@mapNotNull null
                }
                score to logo
            }
            .sortedWith(compareByDescending<Pair<Int, LogoImage>> { it.first }.thenComparing({ it.second }, logoSorter))
            .firstOrNull()
            ?.second
    }

    /**
     * Returns the region of the best logo in the requested language when no logo in that language
     * matches the requested region or is region-neutral; otherwise null.
     */
    fun findLogoPath(
        preferredLanguageTag: String,
        logos: List<LogoImage>,
    ): String? {
        val language = normalizeLanguageTag(preferredLanguageTag)
        val country = normalizeRegionTag(preferredLanguageTag)
        // Without both a language and a region, there is no region to fall back from.
        if (language.isBlank() || country.isBlank()) return null
        val languageMatches = filterUsableLogos(logos).filter { normalizeLanguageCode(it.iso6391) == language }
        // For "pt-BR", a pt-BR logo or a pt logo with no country gives null. If only pt-PT and
        // pt-AO logos exist, the region of the better-voted one is returned.
        if (languageMatches.any { logo ->
                val logoCountry = normalizeCountryCode(logo.iso31661)
                logoCountry == country || logoCountry.isBlank()
            }
        ) {
            return null
        }
        return languageMatches
            .sortedWith(logoSorter)
            .firstOrNull()
            ?.iso31661
            ?.trim()
            ?.uppercase(Locale.US)
            ?.takeUnless { it.isBlank() }
    }

    fun filterUsableLogos(logos: List<LogoImage>): List<LogoImage> =
        logos.filter { it.filePath.isNotBlank() && !it.filePath.endsWith(".svg", ignoreCase = true) }

    /**
     * "Ça Va!" becomes "cava". NFD splits the accent into a mark, which is removed before
     * lowercasing and dropping everything but letters and digits.
     */
    fun simplifyForSearch(value: String?): String =
        Normalizer.normalize(value ?: "", Normalizer.Form.NFD)
            .replace(diacritics, "")
            .lowercase(Locale.ROOT)
            .replace(nonAlphaNumeric, "")

    const val RULE_VERSION = "r2"
}
