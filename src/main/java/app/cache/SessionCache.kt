package app.cache

/**
 * CrashReporter's per-session limit on stall reports (StallRecoveryTask): how many have been sent
 * and when the last one was (epoch ms). Read and written under its own monitor.
 */
class SessionCache {
    var attempts: Int = 0
    var lastMillis: Long = 0L
}
