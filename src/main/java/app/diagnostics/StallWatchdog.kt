package app.diagnostics

/**
 * Starts [body] on its own daemon thread "AppMainWatchdog" at normal priority (StallMonitor's
 * executor; the same as app/seasonal ValueMapper kind 28, which is not in the build). As a daemon
 * it never keeps the process alive.
 */
internal fun startWatchdogThread(body: Runnable) {
    val thread = Thread(body, "AppMainWatchdog")
    thread.isDaemon = true
    thread.priority = Thread.NORM_PRIORITY
    thread.start()
}
