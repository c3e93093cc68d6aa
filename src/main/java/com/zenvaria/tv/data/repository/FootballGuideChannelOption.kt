/*
 * Channel option holding a display name, channel ids and a variant count.
 */
package com.zenvaria.tv.data.repository

data class FootballGuideChannelOption(
    val name: String,
    val channelId: String,
    val logicalChannelId: String?,
    val variantCount: Int
)
