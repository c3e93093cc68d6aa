/*
 * Immutable snapshot of guide configuration, channel presence, loading and attempted id sets, and
 * navigation scope.
 */
package app.livetv

internal data class LiveTvGuideSurfaceStatus(
    val isConfigured: Boolean,
    val hasChannels: Boolean,
    val loadingIds: Set<String>,
    val attemptedIds: Set<String>,
    val backfillLoading: Boolean,
    val hasGuideSource: Boolean,
    val navigationScope: String
)
