/*
 * Immutable record pairing a requested title with a NameYears value and three boolean flags.
 */
package com.zenvaria.tv.data.repository

data class TitleMatch(
    val requestedTitle: String,
    val nameYears: NameYears,
    val exactNormalized: Boolean,
    val shortTitle: Boolean,
    val numbersDropped: Boolean,
)
