/*
 * Immutable value pairing one stream with its integer scores and flags, size in bytes and source
 * preference key; equality compares every field.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

data class RankedPlaybackStream(
    val stream: Stream2,
    val hostHealthPenalty: Int,
    val compatibilityRisk: Int,
    val compatibilityRank: Int,
    val lowRamClass: Int,
    val notWebReady: Int,
    val preference: SourcePreferenceKey,
    val sizeBytes: Long,
    val priorityScore: Int,
    val cached: Int,
    val addonHealthBias: Int
)
