package app.playback2

import kotlinx.coroutines.delay

class ShortDelayInvoke(private val target: g1.m_2) {
    suspend operator fun invoke() {
        // This works like the 150 ms variant but waits only 50 ms before calling a(), whose
        // failures are swallowed.
        delay(50L)
        try {
            target.a()
        } catch (e: Exception) {}
    }
}
