/*
 * Holds a retry reason and prints it as Retry(reason=...).
 */
package app.sync2

internal data class ChangedRetry(val reason: String) {
    override fun toString(): String = "Retry(reason=$reason)"
}
