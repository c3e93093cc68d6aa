package com.zenvaria.tv.data.repository

import app.sync3.PanelSourceCount

/**
 * Each count may be null, so readers must handle a missing channel, movie or series count.
 */
data class IptvPlaylistSourceSummary(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val showInLiveTv: Boolean,
    val showInOnDemand: Boolean,
    val channelCount: Int?,
    val movieCount: Int?,
    val seriesCount: Int?,
    val supportsLiveTvCounts: Boolean,
    val supportsOnDemandCounts: Boolean,
    val isXtream: Boolean,
    val descriptorRequired: Boolean,
    val panelCounts: PanelSourceCount?
) {
    /** True when the source is switched off ([enabled] false); settings' allSourcesDisabled reads it. */
    fun isDisabled(): Boolean = !enabled
}
