package app.concurrency

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * The gate CrashReporter.uncaughtException passes through so that only one thread writes the fatal
 * report. [state] is 0 while no fatal has been seen, 1 while the primary thread writes its report
 * and 2 once it is done; [lock] and [condition] come from the same ReentrantLock (CrashReporter
 * sets both), waiters sleep on [condition] while the state is 1. [eventId] is the written report's
 * id (null when nothing was written) and [followupCount] counts the later fatals attached to it.
 */
class FatalReportGate {
    var lock: Any? = null
    var condition: Any? = null
    var state: Int = 0
    var eventId: String? = null
    var followupCount: Int = 0

    /**
     * Ends the primary write: records [eventId], moves the gate to state 2 and wakes every thread
     * waiting on the condition, all under the lock.
     */
    fun release(eventId: String?) {
        val gateLock = lock as ReentrantLock
        gateLock.lock()
        try {
            this.eventId = eventId
            state = 2
            (condition as Condition?)?.signalAll()
        } finally {
            gateLock.unlock()
        }
    }
}
