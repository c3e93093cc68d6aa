/*
 * Waits three seconds, then runs the task on a daemon thread, falling back to the caller.
 */
package app.startup

import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.delay

suspend fun delayedThreadStart(application: ZenvariaApplication) {
    delay(3000)
    val task = io.sentry.android.replay.o_2(13, application)
    try {
        val thread = Thread(io.sentry.android.replay.o_2(14, task), "conferencia-relatos")
        // Daemon threads do not keep the JVM alive.
        thread.isDaemon = true
        thread.start()
    } catch (e: Throwable) {
        // Fall back to running on the calling thread
        task.run()
    }
}
