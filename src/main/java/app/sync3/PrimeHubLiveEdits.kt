/*
 * Holds a live-edits result: revision, rules and etag, plus a notModified flag.
 */
package app.sync3

data class PrimeHubLiveEdits(
    val revision: String?,
    val rules: String?,
    val etag: String?,
    val notModified: Boolean
) {
    /**
     * Starts from notModified, then folds in each nullable field by multiplying by 31, counting
     * null as zero.
     */
    override fun hashCode(): Int {
        var result = notModified.hashCode()
        result = 31 * result + (revision?.hashCode() ?: 0)
        result = 31 * result + (rules?.hashCode() ?: 0)
        result = 31 * result + (etag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PrimeHubLiveEdits(notModified=$notModified, revision=$revision, rules=$rules, etag=$etag)"
}
