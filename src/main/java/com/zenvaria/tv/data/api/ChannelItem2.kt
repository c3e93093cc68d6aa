package com.zenvaria.tv.data.api

/**
 * The new method's result: the formats selected from a player response's streamingData and its HLS
 * manifest URL (null when the response has none).
 */
data class ChannelItem2(
    val streams: List<TrailerFormat>,
    val hlsManifestUrl: String?
)
