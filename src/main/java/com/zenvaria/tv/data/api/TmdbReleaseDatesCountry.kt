/*
 * Groups one country code with its release date entries, read from `iso_3166_1` and
 * `release_dates`.
 */
package com.zenvaria.tv.data.api

data class TmdbReleaseDatesCountry(
    @com.google.gson.annotations.SerializedName("iso_3166_1") val iso31661: String? = null,
    @com.google.gson.annotations.SerializedName("release_dates") val releaseDates: List<TmdbReleaseDate> = emptyList()
)
