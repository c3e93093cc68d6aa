/*
 * Maps a reply keyed by imdb_id, season and episode to optional intro, recap and outro
 * IntroDbSegment values, each null when the JSON omits it.
 */
package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IntroDbSegmentsResponse(
    @SerializedName("imdb_id") val imdbId: String? = null,
    @SerializedName("season") val season: Int? = null,
    @SerializedName("episode") val episode: Int? = null,
    @SerializedName("intro") val intro: IntroDbSegment? = null,
    @SerializedName("recap") val recap: IntroDbSegment? = null,
    @SerializedName("outro") val outro: IntroDbSegment? = null
)
