package app.envelope

import android.os.SystemClock

/**
 * The envelope part of the security policy as Frames (EnvelopeCrypto.kt) reads it (not in the
 * first commit; written from Frames' uses): the [config] a verified policy set, the
 * [defaultMode] while none is set, whether a failure is reported ([shouldReport]) and what a
 * failure in REQUIRED mode does ([failClosed]).
 *
 * PolicyGate (not in the build) keeps the same rules under its own names: the default is OFF
 * (fail-open until a verified policy is fetched), one report per event an hour, and a new policy
 * fetch at most once every 10 minutes.
 */
object EnvelopeState {

    /** Set from a verified policy; null until one is applied. */
    @Volatile
    var config: EnvelopePolicy? = null

    val defaultMode = EnvelopeMode.OFF

    /** Asks for a new fetch of the policy; set by whoever fetches it. */
    @Volatile
    var policyRefresh: (() -> Unit)? = null

    @Volatile
    var clock: () -> Long = { SystemClock.elapsedRealtime() }

    private val lock = Any()

    private val lastReportedAt = HashMap<String, Long>()

    private var lastRefreshAt = Long.MIN_VALUE

    /** True once an hour for the same reason and mode, so a repeating failure is reported once. */
    fun shouldReport(reason: String, required: Boolean): Boolean {
        val key = (if (required) "required:" else "optional:") + reason
        synchronized(lock) {
            val now = clock()
            val last = lastReportedAt[key]
            if (last != null && (now - last) in 0 until 3_600_000L) return false
            lastReportedAt[key] = now
        }
        return true
    }

    /**
     * A failure under a REQUIRED policy: the envelope stays on (Frames opens no plain window in
     * this mode), and the policy is fetched again, at most once every 10 minutes, so that a
     * rotated key or a changed mode reaches the app.
     */
    fun failClosed() {
        val due = synchronized(lock) {
            val now = clock()
            if (lastRefreshAt != Long.MIN_VALUE && (now - lastRefreshAt) in 0 until 600_000L) {
                false
            } else {
                lastRefreshAt = now
                true
            }
        }
        if (due) runCatching { policyRefresh?.invoke() }
    }
}
