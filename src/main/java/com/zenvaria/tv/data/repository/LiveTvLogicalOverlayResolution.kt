/*
 * Holds resolved overlay tokens by key, plus unavailable provider ids, which default to empty.
 */
package com.zenvaria.tv.data.repository

internal data class LiveTvLogicalOverlayResolution(
    val tokens: Map<String, String>,
    val unavailableProviderIds: Set<String> = emptySet()
)
