package app.details

import com.zenvaria.tv.data.model.Stream2

/**
 * Candidate stream with the time it was added and the probe state that
 * concurrent workers update.
 */
class StreamCandidate(
    val stream: Stream2,
    val timestamp: Long
) {
    /**
     * Volatile makes each write visible to other workers, but a read followed by a write is not
     * atomic.
     */
    @Volatile var probeStarted: Boolean = false
    @Volatile var lastProbeTime: Long? = null
    @Volatile var cached: Boolean = false
    @Volatile var checked: Boolean = false
    @Volatile var selected: Boolean = false
}
