package app.livetv

/**
 * A retry of a source that [PlaybackRecovery] keeps per key (its pendingByKey map). The decision
 * reads no member of it, so none is written.
 */
class PendingStreamRetry
