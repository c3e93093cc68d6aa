package app.sync3

/**
 * The launch state for a failed launch, carrying the failure that caused it.
 */
data class Unavailable(
    val failure: LaunchFailure,
) : LaunchState
