/*
 * Holds a change to `to` from an optional `from`, with a reason, and compares and hashes by all
 * three fields.
 */
package app.sync3

internal data class SourceChange(
    val to: Int,
    val from: Int?,
    val reason: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceChange) return false
        if (from != other.from) return false
        if (to != other.to) return false
        if (reason != other.reason) return false
        return true
    }

    /**
     * A null `from` hashes as 0; for example from=2, to=5 gives (2*31+5)*31 = 2077, plus the
     * reason's hash.
     */
    override fun hashCode(): Int = ((from?.hashCode() ?: 0) * 31 + to) * 31 + reason.hashCode()

    override fun toString(): String = "SourceChange(from=" + from + "" + to + ", reason=" + reason + ")"
}
