/*
 * Flags a name as adult by lowercasing it, stripping accents and searching it for regex patterns.
 * isAdultName uses only the adult list; isAdultOrSexualName also checks generic sexual words.
 */
package app.epg

import java.text.Normalizer

/** Filtro de conteúdo adulto/sexual por nome. */
internal object AdultContentFilter {
    /**
     * All alternatives form one regex matched anywhere in the text. Lookarounds stop short tokens
     * matching inside longer words, so "+18" matches but "+180" does not, and "adult" followed by
     * "swim" is skipped.
     */
    private val ADULT_PATTERNS = Regex(
        listOf(
            "(?<![a-z])xxx(?![a-z])",
            "(?<![a-z0-9+])\\+\\s?18(?![0-9])",
            "(?<![0-9])18\\s?\\+",
            "porn",
            "erotic",
            "only\\s?fans",
            "hentai",
            "playboy",
            "brazzers",
            "hustler",
            "penthouse",
            "sextreme",
            "sex\\s?treme",
            "dorcel",
            "redlight",
            "brasileirinhas",
            "sexy?\\s?(hot|prive)",
            "(?<![a-z])venus(?![a-z])",
            "(?<![a-z])adult[oa]s?(?![a-z])",
            "(?<![a-z])adults?(?![a-z])(?!\\s*swi[mn])"
        ).joinToString("|")
    )

    /** Termos sexuais genéricos, verificados só em [isAdultOrSexualName]. */
    private val SEXUAL_PATTERNS = Regex("(?<![a-z])(sexo|sexy|sex|erotismo|hot\\s?18)(?![a-z])")
    private val DIACRITICS = Regex("\\p{Mn}+")

    fun isAdultName(name: String): Boolean {
        val decomposed = name.lowercase().let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        // NFD splits "ó" into "o" plus a combining mark, and this removes the mark, so "Eróticos"
        // becomes "eroticos" and matches "erotic".
        val plain = DIACRITICS.replace(decomposed, "")
        return ADULT_PATTERNS.containsMatchIn(plain)
    }

    /** Como [isAdultName], mas também barra termos sexuais genéricos. */
    fun isAdultOrSexualName(name: String): Boolean {
        val decomposed = name.lowercase().let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        val plain = DIACRITICS.replace(decomposed, "")
        // "sexy tv" passes isAdultName but is caught here by the standalone "sexy" term.
        return ADULT_PATTERNS.containsMatchIn(plain) || SEXUAL_PATTERNS.containsMatchIn(plain)
    }
}
