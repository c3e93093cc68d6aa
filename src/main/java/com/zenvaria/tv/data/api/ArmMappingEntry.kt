package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One entry of the ARM mapping list for a TMDB show (arm.haglund.dev api/v2/themoviedb?id=...).
 * A TMDB show can map to several anime entries (one per cour or season), so the endpoint answers
 * with a list. Keys are the sites' names, as in [ArmEntry] ("myanimelist"): "kitsu" holds the
 * Kitsu id. The key of the TVDB season number is not named anywhere in the tree; "thetvdb-season"
 * follows the same site-name scheme and is an assumption to check against a live answer.
 */
@Keep
data class ArmMappingEntry(
    @SerializedName("kitsu") val kitsu: Int? = null,
    @SerializedName("thetvdb-season") val thetvdbSeason: Int? = null
) {
    /** The Kitsu id of this entry; null for the entries ARM has no Kitsu match for. */
    fun kitsuId(): Int? = kitsu

    /** The TVDB season this entry covers, compared with the TMDB season number by the resolver. */
    fun tvdbSeason(): Int? = thetvdbSeason

    /** The season this entry covers, as app.core.EpisodeIdResolver reads it (the TVDB season). */
    val season: Int? get() = thetvdbSeason

    /** The Kitsu id, as a property for app.core.EpisodeIdResolver. */
    val kitsuId: Int? get() = kitsu
}
