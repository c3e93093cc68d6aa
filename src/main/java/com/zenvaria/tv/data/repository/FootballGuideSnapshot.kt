/*
 * Holds one provider's football guide state: games, channel option sets keyed by string with their
 * counts, and separate schedule, status and selection revisions.
 */
package com.zenvaria.tv.data.repository

data class FootballGuideSnapshot(
    val providerId: String,
    val revision: String,
    val serverTimeMs: Long,
    val stale: Boolean,
    val availableOnly: Boolean,
    val channelSets: Map<String, List<FootballGuideChannelOption>>,
    val games: List<FootballGuideGame>,
    val channelSetCounts: Map<String, Int>,
    val scheduleRevision: String,
    val statusRevision: String,
    val selectionRevision: String,
)
