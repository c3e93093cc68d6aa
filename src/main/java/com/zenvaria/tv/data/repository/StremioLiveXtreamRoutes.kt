/*
 * Pairs two route strings for a live stream: HLS and TS variants.
 */
package com.zenvaria.tv.data.repository

data class StremioLiveXtreamRoutes(
    val hls: String,
    val ts: String
)
