/*
 * Immutable rollout settings compared by value: an enable flag, a revision, a rollout percent and
 * a legacy-migration marker.
 */
package app.livetv

data class StableV2RuntimeConfiguration(
    val enabled: Boolean,
    val revision: String,
    val rolloutPercent: Int,
    val migratedFromLegacyDisabledDefault: Boolean,
)
