package com.zenvaria.tv.data.repository

/**
 * EPG listing entry. Annotated properties carry their serialized field names.
 */
data class XtreamEpgListing(
    val id: String? = null,
    @field:com.google.gson.annotations.SerializedName("epg_id") val epgId: String? = null,
    val title: String? = null,
    val lang: String? = null,
    val start: String? = null,
    val end: String? = null,
    val description: String? = null,
    @field:com.google.gson.annotations.SerializedName("channel_id") val channelId: String? = null,
    @field:com.google.gson.annotations.SerializedName("start_timestamp") val startTimestamp: String? = null,
    @field:com.google.gson.annotations.SerializedName("stop_timestamp") val stopTimestamp: String? = null,
    @field:com.google.gson.annotations.SerializedName("stream_id") val streamId: String? = null,
    @field:com.google.gson.annotations.SerializedName("has_archive") val hasArchive: Int? = null,
)
