/*
 * A ChannelRecord2 that holds a retry reason and prints it as Retry(reason=...).
 */
package app.sync2

internal data class SessionRetry(val reason: String) : ChannelRecord2 {
    override fun toString(): String = "Retry(reason=$reason)"
}
