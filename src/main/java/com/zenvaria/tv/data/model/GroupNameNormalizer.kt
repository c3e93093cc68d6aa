/*
 * Turns raw playlist group titles into display names. A single pass strips keycap emoji, symbols
 * other than +, | and >, variation selectors and control characters, bullets, asterisks and empty
 * brackets, collapses whitespace and trims separators. A loop then peels dashes or middle dots
 * from the edges and leading "canais"/"canal" prefixes. A result left empty becomes "Sem grupo".
 */
package com.zenvaria.tv.data.model

object GroupNameNormalizer {
    private val keycap = Regex("[#*0-9]\\uFE0F?\\u20E3")
    private val symbols = Regex("(?![+|>])\\p{S}|\\p{C}|[\\x{FE00}-\\x{FE0F}\\x{E0100}-\\x{E01EF}]")
    private val decoration = Regex("[\\u2022\\u2023\\u2043\\u204C\\u204D*]|\\[\\s*\\]|\\(\\s*\\)|\\{\\s*\\}")
    private val whitespace = Regex("[\\p{Z}\\s]+")
    private val edgeDecoration = Regex("^[–—·]+\\s*|\\s*[–—·]+$")
    private val plural = Regex("^canais(?=$|[\\s|:>\\-/\\\\–—])\\s*", RegexOption.IGNORE_CASE)
    private val singular = Regex("^canal\\s*[|:>\\-/\\\\–—]\\s*", RegexOption.IGNORE_CASE)

    fun normalizeGroupName(groupName: String): String {
        var current = groupName
            .replace(keycap, " ")
            .replace(symbols, " ")
            .replace(decoration, " ")
            .replace(whitespace, " ")
            .trim(' ', '\t', '\n', '\r', '\u0000', '\u000B', '|', ':', '>', '-', '/', '\\')
        // Repeats until nothing changes, so stacked prefixes all go. For example, "CANAIS |
        // Filmes" loses "CANAIS ", then the trim drops "| ", leaving "Filmes".
        while (true) {
            val next = current.replace(edgeDecoration, "")
                .replace(plural, "")
                .replace(singular, "")
                .trim(' ', '\t', '\n', '\r', '\u0000', '\u000B', '|', ':', '>', '-', '/', '\\')
            if (next == current) break
            current = next
        }
        return current.trim().ifEmpty { "Sem grupo" }
    }
}
