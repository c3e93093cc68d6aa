/*
 * Bundles an optional UnreleasedSeriesBlock, an episode name and a private season episode list
 * with an AirDateState.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Episode

data class SeriesLockLookup(
    val block: UnreleasedSeriesBlock?,
    val episodeName: String?,
    private val seasonEpisodes: List<Episode>?,
    val source: AirDateState,
)
