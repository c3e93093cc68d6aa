/*
 * Pairs a TransportRepairConfig with a Long until value; equality covers both.
 */
package app.livetv

private data class RepairEntry(
    val repair: TransportRepairConfig,
    val until: Long
)
