package app.seasonal

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-start record: ZenvariaApplication's init stores SystemClock.elapsedRealtime() in
 * [startRealtime] once (only a zero value is replaced). PackageReplacedReceiver reads the same
 * value as [processStartFallback] below API 24 (joined: one field under both names).
 *
 * An instance is PackageReplacedReceiver's broadcast release (the deadline task in
 * io.sentry.android.ndk.b_2 kind 26 names it timing.DelayedRelease): [finish] runs the receiver's
 * finish action (its PendingResult.finish()) once, whether the deadline task or the update work
 * gets there first; [complete] ends the work, so the deadline task stops waiting, and releases.
 * [keepAlive] is the update work's own check of the deadline while it waits (UpdateNotifier's
 * polling loop).
 */
class Listener private constructor() {
    private var finishAction: (() -> Any?)? = null

    /** The SystemClock.elapsedRealtime() value after which the broadcast is released anyway. */
    var deadline: Long = 0L
        private set

    /** The clock [deadline] is read against. */
    val clock: () -> Long = SystemClock::elapsedRealtime

    /** Set once the work has completed; the deadline task then skips its wait. */
    val cancelled = AtomicBoolean(false)

    private val finished = AtomicBoolean(false)

    constructor(finishAction: () -> Any?, deadline: Long) : this() {
        this.finishAction = finishAction
        this.deadline = deadline
    }

    /** Runs the finish action the first time only: a PendingResult may be finished once. */
    fun finish() {
        if (finished.compareAndSet(false, true)) {
            finishAction?.invoke()
        }
    }

    /**
     * Called by work that is still running (UpdateNotifier polls for a screen): once [deadline] has
     * passed the broadcast is released now, so it is let go on time even when the deadline task
     * could not be started. Guess: the name and the loop only show that it is called each round.
     */
    fun keepAlive() {
        if (clock() >= deadline) finish()
    }

    fun complete() {
        cancelled.set(true)
        finish()
    }

    companion object {
        @Volatile
        @JvmStatic
        var startRealtime: Long = 0L

        @JvmStatic
        val processStartFallback: Long
            get() = startRealtime
    }
}
