package support

/**
 * Watches the Java heap against the heap limit ZenvariaApplication worked out, at the sampling
 * interval of app.core.HeapGuardTuning (app.HeapGuardStartTask runs [sample] in a loop):
 * - at [warnPercent] or more, [onPressure] gets (used bytes, limit bytes); the application posts
 *   its MemoryPressureTrimmer with them (HeapPressureTrimPoster, DispatchLambda kind 10);
 * - at [criticalPercent] or more, [onCritical] runs as well (memory.TrimMemoryAction).
 * Each reaction waits [MIN_INTERVAL_MS] after the previous one (the minimum interval
 * HeapGuardTuning prints), so a heap that stays high is not trimmed on every sample.
 *
 * The suppliers are app.discover.ConstantProvider kinds: [clock] (5, elapsed realtime), [heapUsed]
 * (6, used Java heap bytes) and [heapMax] (7, the runtime's max heap, which also caps [heapLimit]).
 */
class HeapGuard(
    private val clock: () -> Any?,
    private val heapLimit: () -> Long,
    private val heapUsed: () -> Any?,
    private val onPressure: (Any?, Any?) -> Any?,
    val warnPercent: Int,
    val criticalPercent: Int,
    private val onCritical: () -> Unit,
    private val heapMax: () -> Any?,
) {
    @Volatile
    private var lastReactionAt = Long.MIN_VALUE

    /** One reading; returns the heap use in percent of the limit, or -1 when unknown. */
    fun sample(): Int {
        val used = (heapUsed() as? Number)?.toLong() ?: return -1
        val max = (heapMax() as? Number)?.toLong() ?: Long.MAX_VALUE
        var limit = heapLimit()
        if (limit <= 0L || (max in 1 until limit)) limit = max
        if (used <= 0L || limit <= 0L || limit == Long.MAX_VALUE) return -1
        val percent = (used * 100L / limit).toInt()
        if (percent < warnPercent) return percent
        val now = (clock() as? Number)?.toLong() ?: return percent
        val last = lastReactionAt
        if (last != Long.MIN_VALUE && now - last < MIN_INTERVAL_MS) return percent
        lastReactionAt = now
        runCatching { onPressure(used, limit) }
        if (percent >= criticalPercent) {
            runCatching { onCritical() }
        }
        return percent
    }

    companion object {
        const val MIN_INTERVAL_MS = 30_000L
    }
}
