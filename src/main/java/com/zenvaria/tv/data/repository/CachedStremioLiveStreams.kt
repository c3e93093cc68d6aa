/*
 * Pairs stream candidates with their load time in milliseconds.
 */
package com.zenvaria.tv.data.repository

data class CachedStremioLiveStreams(
    val candidates: List<StremioLiveStreamCandidate>,
    val loadedAtMs: Long
)
