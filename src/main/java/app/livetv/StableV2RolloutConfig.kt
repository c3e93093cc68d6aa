package app.livetv

/**
 * Stable-V2 rollout config.
 *
 *   - enabled:        feature-flag gate.
 *   - revision:       revision string.
 *   - rolloutPercent: share of clients in the rollout, in percent.
 */
internal data class StableV2RolloutConfig(
    val enabled: Boolean,
    val revision: String,
    val rolloutPercent: Int
)
