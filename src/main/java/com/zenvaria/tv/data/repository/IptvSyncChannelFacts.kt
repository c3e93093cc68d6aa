/*
 * Immutable value holding what an IPTV sync knows about one channel, from identifiers and names to
 * region, adult flag and fingerprint.
 */
package com.zenvaria.tv.data.repository

data class IptvSyncChannelFacts(
    val providerStableId: String,
    val physicalId: String,
    val logicalIdentity: String?,
    val canonicalName: String,
    val region: String?,
    val language: String?,
    val affiliate: String?,
    val isAdult: Boolean,
    val aliases: List<String>,
    val fingerprint: String
)
