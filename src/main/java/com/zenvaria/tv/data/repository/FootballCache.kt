/*
 * Helpers for the guide cache held in FootballRepository.cache, plus channel id checks.
 * computeHash turns request parameters into a hex SHA-256 key; putWithEviction stores a guide and
 * removes entries from the front of the map's iteration order until the estimated size of all
 * snapshots is within 2 MiB; clearCache empties it, and both lock on the map itself.
 * validateChannelId accepts a positive decimal id or a stremio-tv id with 24 hex characters, and
 * matchesChannel and needsUpdate build on it.
 */
package com.zenvaria.tv.data.repository

import java.security.MessageDigest

internal object FootballCache {

    fun computeHash(
        dateKey: String,
        channelQuery: String,
        source: String,
        enableDiagnostics: Boolean,
        accountKey: String
    ): String {
        // Changing the field order or format changes every key, so earlier entries are no longer
        // found.
        val input = "$dateKey|$channelQuery|$source|$enableDiagnostics|$accountKey"
        // toByteArray uses UTF-8; the 32-byte digest becomes 64 lowercase hex characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun putWithEviction(key: String, value: CachedGuide) {
        synchronized(FootballRepository.cache) {
            FootballRepository.cache[key] = value
            // Drop the oldest entries while the estimated total exceeds 2 MiB.
            while (FootballRepository.cache.isNotEmpty() &&
                FootballRepository.cache.values.sumOf { estimateSize(it.snapshot) } > 2_097_152L
            ) {
                // The sum is recomputed over all entries each pass; a new entry that alone exceeds
                // the limit is removed too, leaving the cache empty.
                FootballRepository.cache.entries.iterator().apply { next(); remove() }
            }
        }
    }

    // Rough in-memory size estimate of a snapshot, in bytes.
    fun estimateSize(snapshot: FootballGuideSnapshot): Long =
        snapshot.games.sumOf { game ->
            game.id.sizeBytes() + 256L +
                listOf(game.home, game.away, game.league).sumOf {
                    // Each string costs 48 bytes plus 2 per character, with fixed overhead of 256
                    // per game, 128 per broadcaster or candidate and 1024 per snapshot.
                    it.name.sizeBytes() + it.logoUrl.sizeBytes()
                } +
                game.broadcasters.sumOf {
                    it.name.sizeBytes() + 128L + it.logoUrl.sizeBytes() +
                        it.channelId.sizeBytes() + it.logicalChannelId.sizeBytes() + it.channelSetKey.sizeBytes()
                }
        } + 1024L +
            snapshot.channelSets.values.sumOf { candidates ->
                candidates.sumOf {
                    it.name.sizeBytes() + 128L + it.channelId.sizeBytes() + it.logicalChannelId.sizeBytes()
                }
            }

    /**
     * Null counts as empty: null or "" gives 48, "abc" gives 54.
     */
    fun String?.sizeBytes(): Long = 48L + ((this?.length ?: 0) * 2L)

    /**
     * "007", "0" and uppercase hex are rejected.
     */
    fun validateChannelId(raw: String): String? = raw.trim()
        .takeIf { it.matches(Regex("^[1-9][0-9]*$")) ||
            it.matches(Regex("^stremio-tv-[a-f0-9]{24}$")) }

    fun matchesChannel(providerId: String, channelId: String): Boolean {
        val sourceId = validateChannelId(providerId) ?: return false
        val value = channelId.trim()
        if (value.isBlank()) return false
        // Numeric sources match ids like "123:..."; stremio-tv sources match any "stremio:" id or
        // their own prefixed form.
        return if (sourceId.first().isDigit()) {
            value.startsWith("$sourceId:")
        } else {
            value.startsWith("stremio:") || value.startsWith("$sourceId:stremio:")
        }
    }

    /**
     * Invalid ids always need an update and stremio-tv ids never do; ("42", "t", "42") is false,
     * ("42", "t", null) is true.
     */
    fun needsUpdate(providerId: String, updatedAt: String?, updatedBy: String?): Boolean {
        val sourceId = validateChannelId(providerId) ?: return true
        val changedAt = updatedAt?.trim().orEmpty()
        val changedBy = updatedBy?.trim().orEmpty()
        return !sourceId.startsWith("stremio-tv-") &&
            changedAt.isNotEmpty() &&
            (changedBy.isEmpty() || changedBy != sourceId)
    }

    fun clearCache() {
        synchronized(FootballRepository.cache) { FootballRepository.cache.clear() }
    }

}
