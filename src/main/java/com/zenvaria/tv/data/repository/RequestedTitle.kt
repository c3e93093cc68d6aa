package com.zenvaria.tv.data.repository

/**
 * Groups a title string with a set of integers and four derived string forms.
 */
data class RequestedTitle(
    val title: String,
    val numbers: Set<Int>,
    val normalized: String,
    val canonical: String,
    val plainNormalized: String,
    val plainCanonical: String,
)
