package app.livetv

/** Result of looking up the startup channel. */
data class LiveTvStartupChannelLookup(
    val complete: Boolean,
    val channel: EnrichedChannel?
)
