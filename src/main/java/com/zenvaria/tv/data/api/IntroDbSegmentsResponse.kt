package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so intro, recap and outro may each be absent.
 */
@Keep
data class IntroDbSegmentsResponse(
    @b_2("imdb_id") val imdbId: String? = null,
    @b_2("season") val season: Int? = null,
    @b_2("episode") val episode: Int? = null,
    @b_2("intro") val intro: IntroDbSegment? = null,
    @b_2("recap") val recap: IntroDbSegment? = null,
    @b_2("outro") val outro: IntroDbSegment? = null
)
