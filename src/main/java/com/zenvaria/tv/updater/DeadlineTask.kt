package com.zenvaria.tv.updater

import app.seasonal.Listener
import clock.Sleeper

/**
 * PackageReplacedReceiver's deadline task (io.sentry.android.ndk.b_2 kind 26, run on its own
 * daemon thread): waits through [sleeper] until the [release]'s deadline, then releases the
 * broadcast. The wait is skipped when the deadline has passed or the work already completed, and
 * an interrupt ends it early; the release is finished on every path.
 */
class DeadlineTask(private val release: Listener, private val sleeper: Sleeper) : Runnable {
    override fun run() {
        try {
            // Example: a deadline of 1500 with the clock at 1200 sleeps 300.
            val remaining = release.deadline - release.clock()
            if (remaining > 0L && !release.cancelled.get()) {
                sleeper.sleep(remaining)
            }
        } catch (e: InterruptedException) {
            // Interrupted while waiting; finish below.
        } finally {
            release.finish()
        }
    }
}
