package app.playback2

import kotlinx.coroutines.delay

class ThrottledTimeSource(private val source: () -> Long) {
    private var lastTime = source.invoke()

    /** Suspends until 5 seconds have passed since [lastTime]; [lastTime] follows the source if it goes backwards. */
    suspend fun throttle() {
        while (true) {
            val now = source.invoke()
            // If the clock goes backwards, the baseline moves with it so the wait never exceeds 5
            // s.
            if (now < lastTime) lastTime = now
            // E.g. lastTime 1000 and now 3000 give a wait of 3000 ms.
            val wait = (5000L - (now - lastTime)).coerceIn(0L, 5000L)
            if (wait <= 0L) break
            delay(wait)
        }
    }

    /**
     * Repeatedly waits 5 seconds, calls [tick] and pauses 100 ms; stops once [condition]
     * no longer holds after a tick, then calls [onStop].
     */
    suspend fun pollWhile(
        condition: () -> Boolean,
        tick: () -> Unit,
        onStop: SearchCloseAction
    ) {
        while (true) {
            // The baseline is reset on each pass so every tick waits a full 5 s.
            lastTime = source.invoke()
            throttle()
            tick.invoke()
            delay(100)
            // The condition is checked after the tick, so tick always runs at least once.
            if (!condition.invoke()) break
        }
        onStop.invoke()
    }
}
