package com.zenvaria.tv.data.repository

/**
 * markers keeps order and duplicates, while titleNumbers holds each number once.
 */
data class NameYears(val markers: List<Int>, val titleNumbers: Set<Int>)
