/*
 * Bundles a list of streams with a save time in milliseconds and a fingerprint string.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

internal data class CachedIptvMovieSources(
    val sources: List<Stream2>,
    val savedAtMs: Long,
    val credsFingerprint: String,
)
