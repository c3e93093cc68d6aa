/*
 * Pairs the bracketed years of a title with its numbers.
 */
package com.zenvaria.tv.data.repository

data class NameYears(val titleBracketedYears: List<Int>, val titleNumbers: Set<Int>)
