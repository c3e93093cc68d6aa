/*
 * Immutable snapshot of descriptor and memory counts around photos, with SDK and video size.
 */
package app.thumbnail

data class Report(
    val photos: Int,
    val fdBefore: Int,
    val fdAfter: Int,
    val fdInCopies: Int,
    val fdLimit: Int,
    val vmSizeMbBefore: Long,
    val vmSizeMbAfter: Long,
    val sdk: Int,
    val videoSize: String?,
)
