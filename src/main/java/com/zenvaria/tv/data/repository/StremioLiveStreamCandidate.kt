/*
 * Holds one live stream option: its URL, optional labels and codec hint, a fingerprint and its
 * request headers.
 */
package com.zenvaria.tv.data.repository

data class StremioLiveStreamCandidate(
    val url: String,
    val label: String?,
    val qualityLabel: String?,
    val codecHint: String?,
    val fingerprint: String,
    val requestHeaders: Map<String, String>
)
