/*
 * Gson model for one series entry. Alternate JSON keys such as "seriesid", "imdbid" or "tmdb_id"
 * fill the same fields, and missing keys leave them null.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.annotations.SerializedName

data class XtreamSeriesItem(
  @SerializedName(alternate = ["seriesid", "id"], value = "series_id")
  val seriesId: Int? = null,
  val name: String? = null,
  @SerializedName(alternate = ["imdb_id", "imdbid"], value = "imdb")
  val imdb: String? = null,
  @SerializedName(alternate = ["tmdb_id", "tmdbid"], value = "tmdb")
  val tmdb: String? = null,
  @SerializedName(value = "category_id") val categoryId: String? = null,
)
