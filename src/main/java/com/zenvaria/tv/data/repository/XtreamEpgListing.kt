package com.zenvaria.tv.data.repository

/**
 * EPG listing entry. Annotated properties carry their serialized field names.
 */
data class XtreamEpgListing(
    val id: String? = null,
    @field:we.b_2("epg_id") val epgId: String? = null,
    val title: String? = null,
    val lang: String? = null,
    val start: String? = null,
    val end: String? = null,
    val description: String? = null,
    @field:we.b_2("channel_id") val channelId: String? = null,
    @field:we.b_2("start_timestamp") val startTimestamp: String? = null,
    @field:we.b_2("stop_timestamp") val stopTimestamp: String? = null,
    @field:we.b_2("stream_id") val streamId: String? = null,
    @field:we.b_2("has_archive") val hasArchive: Int? = null,
)
