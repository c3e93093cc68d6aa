/*
 * Serializable set of release and episode-schedule facts. Every field defaults to null, so callers
 * may fill only what they know.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class ReleaseFacts(
    val releaseDates: List<ReleaseDateFact>? = null,
    val offerCountries: List<String>? = null,
    val providersKnown: Boolean? = null,
    val status: String? = null,
    val primaryDate: String? = null,
    val lastEpisodeAirDate: String? = null,
    val nextEpisodeSeason: Int? = null,
    val nextEpisodeNumber: Int? = null,
    val nextEpisodeAirDate: String? = null
) : Serializable
