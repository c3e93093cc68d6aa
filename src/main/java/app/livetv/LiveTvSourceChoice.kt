/*
 * One selectable source: its quality bucket, label, variant, position among sourceCount, and
 * health and recommendation flags.
 */
package app.livetv

data class LiveTvSourceChoice(
    val bucket: ChannelQuality,
    val label: String,
    val variant: EnrichedChannel,
    val sourceIndex: Int,
    val sourceCount: Int,
    val isHealthy: Boolean,
    val isUnstable: Boolean,
    val isRecommendedInBucket: Boolean,
)
