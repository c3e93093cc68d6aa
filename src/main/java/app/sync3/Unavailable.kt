package app.sync3

/**
 * The launch state for a failed launch, carrying the failure that caused it.
 */
data class Unavailable(
    val failure: LaunchFailure,
) : LaunchState {
    /** The failure under the name StorageGate reads it by (the prompt's heading and body). */
    val reason: FailureReason
        get() = failure
}
