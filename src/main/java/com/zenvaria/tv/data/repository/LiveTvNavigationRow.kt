/*
 * Holds one live TV navigation row for a profile, source, playlist and storage mode, with its
 * display, sort and search names and optional metadata.
 */
package com.zenvaria.tv.data.repository

/**
 * As a data class, two rows are equal only when every field matches, generationId included.
 */
data class LiveTvNavigationRow(
    val profileId: String,
    val sourceKey: String,
    val playlistId: String,
    val mode: StorageMode,
    val categoryId: String,
    val rowOrder: Int,
    val representativeChannelId: String,
    val normalizedGroupKey: String,
    val displayName: String,
    val sortName: String,
    val searchName: String,
    val groupTitle: String?,
    val logo: String?,
    val qualityLabel: String?,
    val country: String?,
    val language: String?,
    val variantCount: Int,
    val hasCatchupStatic: Boolean,
    val isAdultStatic: Boolean,
    val rawChannelOrder: Int,
    val generationId: String
)
