/*
 * Consumes the tracker entry at k plus occurrence for the key, clearing pending on success.
 */
package app.livetv

internal class OccurrenceCacheClear(
    val cache: OccurrenceTracker,
    val k: Int,
    val occurrence: Int,
    val occurrenceKey: String,
) : () -> Unit {
    override fun invoke() {
        cache.consume(k + occurrence, occurrenceKey).let {
            if (it) cache.pending = null
        }
    }
}
