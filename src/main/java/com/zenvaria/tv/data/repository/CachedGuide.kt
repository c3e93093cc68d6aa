package com.zenvaria.tv.data.repository

/**
 * An entry of FootballRepository's snapshot cache: the [snapshot] and when it was stored
 * ([storedAtMs], the repository's clock taken before the request). FootballChannelSetLoader adds
 * the sets it loads to a cached snapshot of the same revision (FootballCache.putWithEviction).
 */
data class CachedGuide(
    val storedAtMs: Long,
    val snapshot: FootballGuideSnapshot,
)
