/*
 * Gson model of one Xtream VOD stream. Alternate serialized names let any of several key spellings
 * fill a field; for example, stream_id, streamId, id or num all fill streamId. Every field is
 * nullable with a null default, so keys missing from the JSON stay null.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.annotations.SerializedName

data class XtreamVodStream(
    @SerializedName("stream_id", alternate = ["streamId", "id", "num"])
    val streamId: Int? = null,
    val name: String? = null,
    val title: String? = null,
    @SerializedName("o_name")
    val originalShortName: String? = null,
    @SerializedName("original_name")
    val originalName: String? = null,
    val year: String? = null,
    @SerializedName("release_date", alternate = ["releaseDate", "releasedate", "release_year", "date"])
    val releaseDate: String? = null,
    @SerializedName("container_extension")
    val containerExtension: String? = null,
    @SerializedName("imdb", alternate = ["imdb_id", "imdbid"])
    val imdb: String? = null,
    @SerializedName("tmdb", alternate = ["tmdb_id", "tmdbid"])
    val tmdb: String? = null,
    @SerializedName("category_id")
    val categoryId: String? = null,
    val info: XtreamVodIdentityInfo? = null,
)
