package app.sync3

import java.util.Collections

/**
 * The requests still open: an owner is added while its work is in flight and removed when it ends
 * (app/diagnostics PlaybackAnalyticsListener removes its owner once the player is released). The
 * crash session record reads [hasPending] (app/livetv ValueProvider kinds 16 and 17).
 */
object RequestTracker {
    @JvmField
    val inFlight: MutableSet<Any?> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun hasPending(): Boolean = inFlight.isNotEmpty()
}
