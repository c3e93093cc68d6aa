/*
 * A sync outcome for a failure that carries only its reason string.
 */
package app.sync2

data class SyncError(
    val reason: String,
) : SyncOutcome {
    override fun toString(): String = "Error(reason=$reason)"
}
