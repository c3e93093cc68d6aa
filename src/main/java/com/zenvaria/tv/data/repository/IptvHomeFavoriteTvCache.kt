/*
 * Bundles favorite channel ids with their channels, plus now/next details and category names in
 * string-keyed maps.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelDetails

data class IptvHomeFavoriteTvCache(
    val favoriteChannelIds: List<String>,
    val channels: List<Channel>,
    val nowNext: Map<String, ChannelDetails>,
    val categoryNames: Map<String, String>
)
