/*
 * Pairs quality filter patterns with their compiled regexes and an emptiness flag.
 */
package com.zenvaria.tv.data.repository

/**
 * Quality filter patterns together with their compiled regexes.
 */
internal data class PrecompiledQualityFilter(
    val regexes: List<Regex> = emptyList(),
    val patterns: List<String> = emptyList(),
    val isEmpty: Boolean = true
) {
    /**
     * Hashes all three properties, the same ones the data class's equals compares.
     */
    override fun hashCode(): Int = (regexes.hashCode() * 31 + isEmpty.hashCode()) * 31 + patterns.hashCode()

    override fun toString(): String =
        "PrecompiledQualityFilter(regexes=$regexes, isEmpty=$isEmpty, patterns=$patterns)"
}
