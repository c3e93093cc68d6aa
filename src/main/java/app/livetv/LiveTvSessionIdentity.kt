/*
 * Immutable session identity; defaults give no id, generation zero and both flags false.
 */
package app.livetv

data class LiveTvSessionIdentity(
    val physicalId: String? = null,
    val generation: Long = 0L,
    val confirmed: Boolean = false,
    val healthy: Boolean = false
)
