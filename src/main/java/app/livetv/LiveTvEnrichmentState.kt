/*
 * Groups the enriched Live TV data state with the channel key and a provider-completeness flag.
 */
package app.livetv

private data class LiveTvEnrichmentState(
    val enrichedState: q0.u0_2<EnrichedLiveTvData?>,
    val channelsKey: String,
    val activeProviderSnapshotComplete: Boolean,
)
