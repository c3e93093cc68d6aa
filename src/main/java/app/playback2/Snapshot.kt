/*
 * Pairs an optional session identity with a state that defaults to ClearDataLambda.IDLE.
 */
package app.playback2

data class Snapshot(
    val identity: PlaybackSessionIdentity? = null,
    val state: ClearDataLambda = ClearDataLambda.IDLE
)
