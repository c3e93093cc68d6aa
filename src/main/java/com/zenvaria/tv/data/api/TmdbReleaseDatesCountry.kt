package com.zenvaria.tv.data.api

/**
 * One country's release dates; iso31661 holds the country code.
 */
data class TmdbReleaseDatesCountry(
    @we.b_2("iso_3166_1") val iso31661: String? = null,
    @we.b_2("release_dates") val releaseDates: List<TmdbReleaseDate> = emptyList()
)
