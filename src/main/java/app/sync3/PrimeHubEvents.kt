/*
 * A page of events with its id bounds and a gap flag.
 */
package app.sync3

data class PrimeHubEvents(
    val events: List<Any?>,
    val lastId: Long,
    val oldestAvailableId: Long,
    val latestId: Long,
    val gapDetected: Boolean
)
