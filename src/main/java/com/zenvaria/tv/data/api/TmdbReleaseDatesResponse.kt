/*
 * Wraps a list of per-country release date entries, empty by default.
 */
package com.zenvaria.tv.data.api

data class TmdbReleaseDatesResponse(
    val results: List<TmdbReleaseDatesCountry> = emptyList()
)
