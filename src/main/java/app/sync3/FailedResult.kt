/*
 * Wraps one FailureReason; toString prints it as Failed(failure=...) rather than as FailedResult.
 */
package app.sync3

data class FailedResult(
    val failure: FailureReason,
) {
    override fun toString(): String = "Failed(failure=$failure)"
}
