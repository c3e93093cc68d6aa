/*
 * Describes one stream variant of a live channel. It is keyed by profile, source, playlist,
 * storage mode, group and channel, and carries order, quality, codec, resolution, bitrate and
 * health hints.
 */
package com.zenvaria.tv.data.repository

data class LiveTvNavigationVariant(
    val profileId: String,
    val sourceKey: String,
    val playlistId: String,
    val mode: StorageMode,
    val normalizedGroupKey: String,
    val channelId: String,
    val variantOrder: Int,
    val displayName: String,
    val qualityLabel: String?,
    val qualityRank: Int,
    val codecHint: String,
    val resolutionHint: String,
    val bitrateHint: Int?,
    val isRecommended: Boolean,
    val healthRank: Int,
    val lastHealthState: String?,
    val isStaticCatchup: Boolean,
    val generationId: String
)
