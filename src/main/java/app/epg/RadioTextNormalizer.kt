/*
 * Holds labels and regexes for telling radio entries from TV ones, plus normalize, which
 * lowercases with the root locale, decomposes to NFD and strips combining marks, so "Rádio"
 * becomes "radio". The patterns use lowercase, unaccented letters, so text should pass through
 * normalize first.
 */
package app.epg

import app.livetv.ValueProvider
import java.text.Normalizer
import java.util.Locale

object RadioTextNormalizer {

    val radioLabels = setOf("Rádios", "TV só áudio")

    @Volatile
    var valueProvider: () -> Any? = ValueProvider(7)

    val radioPattern   = Regex("(?<![a-z])(radios?|web\\s?radios?)(?![a-z])")
    val tvPattern      = Regex("(?<![a-z])tvs?(?![a-z])")
    val diacriticsPattern = Regex("\\p{Mn}+")
    val radioNamePattern  = Regex("^\\s*(web\\s?)?radio(?![a-z])|[(\\[]\\s*(web\\s?)?radios?\\s*[)\\]]")

    // Minúsculas e sem acentos (decompõe em NFD e remove as marcas)
    fun normalize(text: String): String {
        val lower = text.lowercase(Locale.ROOT)
        val decomposed = Normalizer.normalize(lower, Normalizer.Form.NFD)
        return diacriticsPattern.replace(decomposed, "")
    }
}
