/*
 * Pairs a football guide snapshot with its ETag and fetch time in milliseconds.
 */
package com.zenvaria.tv.data.repository

data class CachedSnapshot(
    val snapshot: FootballGuideSnapshot,
    val etag: String?,
    val fetchedAtMs: Long,
) {
    override fun toString(): String = "Cached(snapshot=$snapshot, etag=$etag, fetchedAtMs=$fetchedAtMs)"
}
