/*
 * Data class holding a bucket number, revision, reason and enabled flag; hashCode and toString use
 * the order enabled, revision, bucket, reason.
 */
package app.livetv

data class StableV2Assignment(
    val bucket: Int,
    val revision: String,
    val reason: String,
    val enabled: Boolean,
) {
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = result * 31 + revision.hashCode()
        result = result * 31 + bucket
        return result * 31 + reason.hashCode()
    }

    override fun toString(): String =
        "StableV2Assignment(enabled=$enabled, revision=$revision, bucket=$bucket, reason=$reason)"
}
