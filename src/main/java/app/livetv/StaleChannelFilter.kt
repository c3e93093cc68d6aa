package app.livetv

/**
 * Keeps source entries whose timestamp, read through the handler's cooldowns, is at or before the
 * cutoff; both modes test alike.
 */
class StaleChannelFilter(
    private val filterTarget: EvictionHandler,
    private val cutoffMillis: Long,
    private val mode: Int
) : (SourceEntry) -> Boolean {
    override fun invoke(it: SourceEntry): Boolean = when (mode) {
        0 -> it.timestampFrom(filterTarget.cooldowns) <= cutoffMillis
        else -> it.timestampFrom(filterTarget.cooldowns) <= cutoffMillis
    }
}
