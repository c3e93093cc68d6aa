/*
 * Cached channels with load time, signatures, found EPG URLs and total count; each field defaults
 * to empty or zero.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel

data class IptvChannelCachePayload(
    val channels: List<Channel> = emptyList(),
    val loadedAtEpochMs: Long = 0L,
    val configSignature: String = "",
    val sourceSignature: String = "",
    val discoveredEpgUrls: List<String> = emptyList(),
    val totalChannelCount: Int = 0,
)
